/*
 * Enumerates background notification types, each carrying the string that toString returns, such
 * as "loadOnlinesIndex".
 */
package sk.valretix.tssmonitoring.model.Notifications;

public enum NotificationTypeBE {
    LOAD_ONLINES_INDEX("loadOnlinesIndex");

    private final String name;

    NotificationTypeBE(String value) {
        name = value;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

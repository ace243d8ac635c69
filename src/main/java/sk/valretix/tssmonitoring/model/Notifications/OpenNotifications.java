package sk.valretix.tssmonitoring.model.Notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the requests that mark notifications read; the data holds the new badge count.
 */
public class OpenNotifications {
    /**
     * This is null when the key is missing, and then no new badge count can be read.
     */
    @Expose
    @SerializedName("response")
    private OpenNotificationsResponse response;

    public OpenNotificationsResponse getResponse() {
        return response;
    }
}

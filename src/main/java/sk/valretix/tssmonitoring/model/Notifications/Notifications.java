package sk.valretix.tssmonitoring.model.Notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the unit notifications request, holding the status and data under "response".
 */
public class Notifications {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private NotificationsResponse response;

    public NotificationsResponse getResponse() {
        return response;
    }
}

/*
 * Wraps an open-notifications response as a status plus a data object that holds the badge count.
 * Gson fills both from the "status" and "data" keys, and either one stays null when its key is
 * missing.
 */
package sk.valretix.tssmonitoring.model.Notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.valretix.tssmonitoring.model.Status;

public class OpenNotificationsResponse {
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private OpenNotificationsData data = null;

    public OpenNotificationsData getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(OpenNotificationsData data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}

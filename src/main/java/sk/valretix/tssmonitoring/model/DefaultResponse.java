/*
 * Gson envelope for a generic reply: "data" is read into a DefaultData and "status" into a Status,
 * and neither field has a setter.
 */
package sk.valretix.tssmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultResponse {
    @SerializedName("data")
    @Expose
    private DefaultData defaultData;
    @SerializedName("status")
    @Expose
    private Status status;

    public DefaultData getDefaultData() {
        return defaultData;
    }

    public Status getStatus()
    {
        return status;
    }

    @Override
    public String toString() {
        return "DefaultResponse{" +
                "status=" + status +
                ", defaultData=" + defaultData +
                '}';
    }
}

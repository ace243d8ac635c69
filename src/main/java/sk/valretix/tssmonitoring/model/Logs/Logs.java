package sk.valretix.tssmonitoring.model.Logs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.valretix.tssmonitoring.model.DefaultResponse;

/**
 * Body of the device log request, holding the status and data under "response".
 */
public class Logs {
    /**
     * This reuses DefaultResponse, so log answers have the same status and error shape as plain
     * answers.
     */
    @Expose
    @SerializedName("response")
    private DefaultResponse response;

    public DefaultResponse getResponse() {
        return response;
    }
}

package sk.valretix.tssmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the plain API answers, holding the status and data under "response".
 */
public class Default {
    /**
     * This is null when the body has no "response" key, so check it before reading the status.
     */
    @Expose
    @SerializedName("response")
    private DefaultResponse response;

    public DefaultResponse getResponse() {
        return response;
    }
}

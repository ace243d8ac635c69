package sk.valretix.tssmonitoring.model.Fuelings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the recent fuelings request, holding the status and data under "response".
 */
public class Fuelings {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private FuelingsResponse response;

    public FuelingsResponse getResponse() {
        return response;
    }
}

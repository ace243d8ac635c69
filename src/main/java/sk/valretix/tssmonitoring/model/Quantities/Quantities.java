package sk.valretix.tssmonitoring.model.Quantities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the quantities request, holding the status and data under "response".
 */
public class Quantities {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private QuantitiesResponse response;

    public QuantitiesResponse getResponse() {
        return response;
    }
}

package sk.valretix.tssmonitoring.model.UnitInformation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the unit information request, holding the status and data under "response".
 */
public class UnitInformation {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private UnitInformationResponse response;

    public UnitInformationResponse getResponse() {
        return response;
    }
}

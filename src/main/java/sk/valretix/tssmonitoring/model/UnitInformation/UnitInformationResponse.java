package sk.valretix.tssmonitoring.model.UnitInformation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.valretix.tssmonitoring.model.Status;

/**
 * Response holding a status and the unit information data. Both stay null when their keys are absent.
 */
public class UnitInformationResponse {
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private Data data = null;

    /**
     * This is null when "data" is missing, even if the status is present.
     */
    public Data getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}

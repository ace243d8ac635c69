package sk.valretix.tssmonitoring.model.Fuelings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import sk.valretix.tssmonitoring.model.Status;

/**
 * Response holding a status and the recent fuelings data. Both stay null when their keys are absent.
 */
public class FuelingsResponse {
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private List<Fueling> data = null;

    /**
     * An empty JSON array gives an empty list. A missing "data" key leaves it null.
     */
    public List<Fueling> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}

package sk.valretix.tssmonitoring.model.DrivesBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import sk.valretix.tssmonitoring.model.Status;

/**
 * Response holding a status and the drivebook days data. Both stay null when their keys are absent.
 */
public class DrivesBookResponse {
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private List<Datum> data = null;

    /**
     * An empty JSON array gives an empty list. A missing "data" key leaves it null.
     */
    public List<Datum> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}

package sk.valretix.tssmonitoring.model.DrivesBookRead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.valretix.tssmonitoring.model.Status;

/**
 * Response holding a status and the drivebook read data. Both stay null when their keys are absent.
 */
public class DrivesBookReadResponse {
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private Datum data = null;

    /**
     * This is a single day, not a list. A JSON array under "data" makes Gson throw.
     */
    public Datum getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}

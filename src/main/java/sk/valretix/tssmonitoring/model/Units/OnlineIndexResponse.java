package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import sk.valretix.tssmonitoring.model.Status;

/**
 * Response holding a status and the online units data. Both stay null when their keys are absent.
 */
public class OnlineIndexResponse {
    /**
     * Null, not empty, when the response has no "status" key.
     */
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private ArrayList<Unit> data = null;

    /**
     * Null, not empty, when the response has no "data" key, so check before iterating.
     */
    public ArrayList<Unit> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}

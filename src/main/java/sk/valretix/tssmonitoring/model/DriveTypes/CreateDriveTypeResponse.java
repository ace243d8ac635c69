package sk.valretix.tssmonitoring.model.DriveTypes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.valretix.tssmonitoring.model.Status;

/**
 * Response holding a status and the drive type create data. Both stay null when their keys are absent.
 */
public class CreateDriveTypeResponse {
    @Expose
    @SerializedName("status")
    private Status status = null;

    @Expose
    @SerializedName("data")
    private DriveType data = null;

    /**
     * This is a single object, not a list. A JSON array under "data" makes Gson throw.
     */
    public DriveType getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}

package sk.valretix.tssmonitoring.model.DriveTypes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the drive type create request, holding the status and data under "response".
 */
public class CreateDriveType {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private CreateDriveTypeResponse response;

    public CreateDriveTypeResponse getResponse() {
        return response;
    }
}

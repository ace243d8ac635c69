package sk.valretix.tssmonitoring.model.DriveTypes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the drive types list request, holding the status and data under "response".
 */
public class DriveTypes {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private DriveTypesResponse response;

    public DriveTypesResponse getResponse() {
        return response;
    }
}

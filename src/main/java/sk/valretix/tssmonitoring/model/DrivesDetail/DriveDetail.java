package sk.valretix.tssmonitoring.model.DrivesDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the drive detail request; DriveDetailResponse is read by its own deserializer.
 */
public class DriveDetail {
    /**
     * This is null when the key is missing. Otherwise its contents are read by that deserializer.
     */
    @Expose
    @SerializedName("response")
    private DriveDetailResponse response;

    public DriveDetailResponse getResponse() {
        return response;
    }
}

package sk.valretix.tssmonitoring.model.Drives;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the online drives request; DrivesResponse is read by its own deserializer.
 */
public class Drives {
    /**
     * This is null when the key is missing. Otherwise its contents are read by that deserializer,
     * not by field annotations.
     */
    @Expose
    @SerializedName("response")
    private DrivesResponse response;

    public DrivesResponse getResponse() {
        return response;
    }
}

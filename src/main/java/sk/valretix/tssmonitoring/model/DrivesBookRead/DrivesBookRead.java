package sk.valretix.tssmonitoring.model.DrivesBookRead;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the drivebook read request, holding the status and data under "response".
 */
public class DrivesBookRead {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private DrivesBookReadResponse response;

    public DrivesBookReadResponse getResponse() {
        return response;
    }
}

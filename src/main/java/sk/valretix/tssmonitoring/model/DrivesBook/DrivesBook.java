package sk.valretix.tssmonitoring.model.DrivesBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the drivebook days request, holding the status and data under "response".
 */
public class DrivesBook {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private DrivesBookResponse response;

    public DrivesBookResponse getResponse() {
        return response;
    }
}

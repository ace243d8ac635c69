package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the online units request, holding the status and data under "response".
 */
public class OnlineIndex {
    /**
     * Gson leaves this null when the body has no "response" key.
     */
    @Expose
    @SerializedName("response")
    private OnlineIndexResponse response;

    public OnlineIndexResponse getResponse() {
        return response;
    }
}

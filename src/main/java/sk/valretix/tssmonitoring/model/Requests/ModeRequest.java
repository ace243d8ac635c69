/*
 * Request body with a single field, the mode string, sent under the key mode.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class ModeRequest {

    @SerializedName("mode")
    private String mode;

    public ModeRequest(String mode) {
        this.mode = mode;
    }
}

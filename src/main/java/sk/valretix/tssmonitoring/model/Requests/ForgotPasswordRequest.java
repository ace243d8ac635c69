/*
 * Request body holding a username and a language, sent by Gson under the keys username and
 * language.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

    @SerializedName("language")
    private String language;
    @SerializedName("username")
    private String username;

    public ForgotPasswordRequest(String username, String language) {
        this.language = language;
        this.username = username;
    }
}

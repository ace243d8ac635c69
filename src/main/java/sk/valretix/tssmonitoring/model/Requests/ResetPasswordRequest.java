/*
 * Request body for setting a password on the record with the given id. It sends password,
 * password_retype and update_password, and the constructor always sets update_password to true.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("id")
    private String id;
    @SerializedName("password")
    private String password;
    @SerializedName("password_retype")
    private String passwordRetype;
    @SerializedName("update_password")
    private boolean updatePassword;

    public ResetPasswordRequest(String id, String password, String passwordRetype) {
        this.id = id;
        this.password = password;
        this.passwordRetype = passwordRetype;
        this.updatePassword = true;
    }


}

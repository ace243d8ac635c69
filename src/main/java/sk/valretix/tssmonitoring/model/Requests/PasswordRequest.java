/*
 * Request body holding two password strings, sent under password and password_retype.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class PasswordRequest {

    @SerializedName("password")
    private String password;
    /**
     * The field named oldPassword is sent under password_retype, so the constructor's second
     * argument goes out under that key.
     */
    @SerializedName("password_retype")
    private String oldPassword;

    public PasswordRequest(String password, String oldPassword) {
        this.password = password;
        this.oldPassword = oldPassword;
    }

    @Override
    public String toString() {
        return "PasswordRequest{" +
                "password='" + password + '\'' +
                ", oldPassword='" + oldPassword + '\'' +
                '}';
    }


}

/*
 * The field is named userResponse, but the JSON key is "response"; it stays null if that key is
 * absent.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the current user request.
 */
public class UsersMe {
    @Expose
    @SerializedName("response")
    private UserResponse userResponse;

    public UserResponse getUserResponse() {
        return userResponse;
    }
}

/*
 * Gson model of the response data that holds the current user under the key "user"; it is null
 * when that key is absent.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of the current user request.
 */
public class UserData {
    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "user=" + user +
                '}';
    }
}

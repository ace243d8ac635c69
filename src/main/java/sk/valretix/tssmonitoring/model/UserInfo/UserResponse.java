/*
 * Envelope of the user endpoint's response, pairing a Status with the user payload found under the
 * JSON key "data". Gson fills both fields, and the accessors only read or replace them.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.valretix.tssmonitoring.model.Status;

public class UserResponse {
    @Expose
    @SerializedName("status")
    private Status status;
    /**
     * The JSON key "data" is mapped to userData; this field stays null when the key is absent.
     */
    @Expose
    @SerializedName("data")
    private UserData userData;

    /**
     * 
     * @return
     *     The status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The userData
     */
    public UserData getUserData() {
        return userData;
    }

    /**
     * 
     * @param userData
     *     The userData
     */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Formats the status and the payload through their own toString methods.
     */
    @Override
    public String toString(){
        return "UserResponse{" +
                "status=" + status +
                ", userData=" + userData +
                '}';
    }
}

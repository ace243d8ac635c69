/*
 * Gson fills both tokens from the access_token and refresh_token keys. There are no setters, and a
 * token stays null when its key is absent.
 */
package sk.valretix.tssmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OAuth token pair; stored through Java serialization, so it is Serializable.
 */
public class AccessToken implements Serializable {
    /**
     * A fixed id lets stored tokens still deserialize after compatible changes to the class.
     */
    private final static long serialVersionUID = 1L;
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}

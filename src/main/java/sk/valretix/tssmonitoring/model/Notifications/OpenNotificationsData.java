/*
 * Holds the badge count from an open-notifications response; Gson maps it from the "badge" key and
 * leaves it null when that key is absent.
 */
package sk.valretix.tssmonitoring.model.Notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OpenNotificationsData implements Serializable {
    private final static long serialVersionUID = 1L;
    @Expose
    @SerializedName("badge")
    private Integer badge;

    public Integer getBadge() {
        return badge;
    }

}

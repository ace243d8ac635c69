/*
 * Holds the "text", "icon" and "additional_info" strings of one bar entry as read by Gson, each
 * null when its key is absent; there are no setters, so the values stay as parsed.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarInfo implements Serializable {
    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("additional_info")
    private String additionalInfo;

    
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    
    public String getIcon() {
        return icon;
    }

    
    public String getText() {
        return text;
    }
}

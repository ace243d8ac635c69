package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One indicator shown on the unit map: a value with the URL of its icon.
 */
public class Indicator implements Serializable {
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("icon")
    private String icon;

    /**
     * The icon URL string exactly as sent, or null when "icon" is missing.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Kept as a string, so any formatting is the server's, and it is null when "value" is missing.
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Indicator{" +
                "value='" + value + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}

package sk.valretix.tssmonitoring.model.Units;

import serialization.Exposed;
import serialization.SerializedName;

import java.io.Serializable;

/**
 * Text, icon and extra info shown in a bar; every field is null when its key is absent.
 */
public class BarInfo implements Serializable {
    @Exposed
    @SerializedName("text")
    private String text;

    @Exposed
    @SerializedName("icon")
    private String icon;

    @Exposed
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

package sk.valretix.tssmonitoring.model.Units;

import serialization.Exposed;
import serialization.SerializedName;

import java.io.Serializable;

/**
 * Left/right display attributes of a state. Integer, not int, so a missing key reads as null
 * rather than 0; callers must check for null before unboxing.
 */
public class Attributes implements Serializable {
    @Exposed
    @SerializedName("active_l")
    private Integer activeL;

    @Exposed
    @SerializedName("title_l")
    private String titleL;

    @Exposed
    @SerializedName("active_r")
    private Integer activeR;

    @Exposed
    @SerializedName("title_r")
    private String titleR;

    @Exposed
    @SerializedName("disabled_l")
    private Integer disabledL;

    @Exposed
    @SerializedName("transition_l")
    private String transitionL;

    @Exposed
    @SerializedName("color")
    private String color;

    @Exposed
    @SerializedName("disabled_r")
    private Integer disabledR;

    @Exposed
    @SerializedName("transition_r")
    private String transitionR;

    @Exposed
    @SerializedName("error")
    private Integer error;

    
    public Integer getActiveL() {
        return activeL;
    }

    
    public Integer getActiveR() {
        return activeR;
    }

    
    public String getColor() {
        return color;
    }

    
    public Integer getDisabledL() {
        return disabledL;
    }

    
    public Integer getDisabledR() {
        return disabledR;
    }

    
    public Integer getError() {
        return error;
    }

    
    public String getTitleL() {
        return titleL;
    }

    
    public String getTitleR() {
        return titleR;
    }

    
    public String getTransitionL() {
        return transitionL;
    }

    
    public String getTransitionR() {
        return transitionR;
    }
}

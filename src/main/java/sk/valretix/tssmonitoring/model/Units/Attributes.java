/*
 * Holds the attribute set of a State as Gson reads it, grouped into "_l" and "_r" variants of
 * active, title, disabled and transition, plus a color and an error value.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attributes implements Serializable {
    /**
     * The flags are boxed Integer, so an absent key stays null rather than 0; unboxing any of them
     * into an int while null throws NullPointerException.
     */
    @Expose
    @SerializedName("active_l")
    private Integer activeL;

    @Expose
    @SerializedName("title_l")
    private String titleL;

    @Expose
    @SerializedName("active_r")
    private Integer activeR;

    @Expose
    @SerializedName("title_r")
    private String titleR;

    @Expose
    @SerializedName("disabled_l")
    private Integer disabledL;

    @Expose
    @SerializedName("transition_l")
    private String transitionL;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("disabled_r")
    private Integer disabledR;

    @Expose
    @SerializedName("transition_r")
    private String transitionR;

    /**
     * Unlike the other values this one has no "_l"/"_r" pair; like them it is null when its key is
     * missing.
     */
    @Expose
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

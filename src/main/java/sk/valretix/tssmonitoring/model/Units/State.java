package sk.valretix.tssmonitoring.model.Units;

import serialization.Exposed;
import serialization.SerializedName;

import java.io.Serializable;

/**
 * One state of a Function. Numeric flags are Integer, so a missing key reads as null. Compare them
 * with equals or unbox them carefully.
 */
public class State implements Serializable {
    @Exposed
    @SerializedName("id")
    private String id;

    @Exposed
    @SerializedName("icon")
    private String icon;

    @Exposed
    @SerializedName("active")
    private Integer active;

    @Exposed
    @SerializedName("loading")
    private Integer loading;

    @Exposed
    @SerializedName("color")
    private String color;

    @Exposed
    @SerializedName("title")
    private String title;

    @Exposed
    @SerializedName("attributes")
    private Attributes attributes;

    @Exposed
    @SerializedName("transition")
    private String transition;

    @Exposed
    @SerializedName("disabled")
    private Integer disabled;

    /**
     * attributes, transition and disabled are not included here.
     */
    @Override
    public String toString() {
        return "State{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", active='" + active + '\'' +
                ", loading='" + loading + '\'' +
                ", color='" + color + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    
    public Integer getActive() {
        return active;
    }

    
    public Attributes getAttributes() {
        return attributes;
    }

    
    public String getColor() {
        return color;
    }

    
    public Integer getDisabled() {
        return disabled;
    }

    
    public String getIcon() {
        return icon;
    }

    
    public String getId() {
        return id;
    }

    
    public Integer getLoading() {
        return loading;
    }

    
    public String getTitle() {
        return title;
    }

    
    public String getTransition() {
        return transition;
    }
}

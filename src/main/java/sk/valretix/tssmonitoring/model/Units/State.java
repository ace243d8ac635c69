/*
 * Describes one state of a Function as Gson reads it: id, icon, title, color, a transition string,
 * an Attributes object, and Integer active, loading and disabled flags that stay null when absent.
 * It has no setters, so a state remains as parsed.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class State implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("active")
    private Integer active;

    @Expose
    @SerializedName("loading")
    private Integer loading;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("attributes")
    private Attributes attributes;

    @Expose
    @SerializedName("transition")
    private String transition;

    @Expose
    @SerializedName("disabled")
    private Integer disabled;

    /**
     * Leaves out attributes, transition and disabled, and quotes the Integer flags too, so an
     * active value of 1 prints as active='1' and a missing one as active='null'.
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

    
    /**
     * Boxed; unboxing a null value into an int throws NullPointerException.
     */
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

/*
 * Gson model of four optional keys; no field has a default, so each absent key reads as null, and
 * the class itself never chooses between id and action.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Tells how a function's state is found: a literal state id, or the result of an action.
 */
public class StateResolver implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("default_action")
    private String defaultAction;
    /**
     * Nested object mapped by Action's own fields; toString prints it through Action's toString,
     * or as null when the key is missing.
     */
    @Expose
    @SerializedName("action")
    private Action action;

    public Action getAction() {
        return action;
    }

    public String getDefaultAction() {
        return defaultAction;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "StateResolver{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", defaultAction='" + defaultAction + '\'' +
                ", action=" + action +
                '}';
    }
}

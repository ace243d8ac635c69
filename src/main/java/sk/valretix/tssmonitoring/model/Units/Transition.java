/*
 * Joins a "from" and a "to" function state id with the Action read from "action". setAction lets a
 * caller replace that action after parsing, and toString prints both ids in quotes followed by the
 * action's own toString.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transition implements Serializable {
    @Expose
    @SerializedName("function_state_id_from")
    private String functionStateIdFrom;

    @Expose
    @SerializedName("function_state_id_to")
    private String functionStateIdTo;

    /**
     * Null when the JSON has no "action" key, and toString then prints action=null.
     */
    @Expose
    @SerializedName("action")
    private Action action;

    
    public Action getAction() {
        return action;
    }

    
    public String getFunctionStateIdFrom() {
        return functionStateIdFrom;
    }

    
    public String getFunctionStateIdTo() {
        return functionStateIdTo;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "Transition{" +
                "functionStateIdFrom='" + functionStateIdFrom + '\'' +
                ", functionStateIdTo='" + functionStateIdTo + '\'' +
                ", action=" + action +
                '}';
    }
}

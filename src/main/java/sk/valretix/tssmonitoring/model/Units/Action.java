/*
 * Describes one action that a Transition carries: a type, a channel, command strings, return
 * values for several outcomes and a list of Case entries, all read from JSON by Gson. Type is the
 * only field with a setter, so callers can retag an action after parsing while every other value
 * stays as received.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Action implements Serializable {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("channel")
    private String channel;

    @Expose
    @SerializedName("try_cmd")
    private String tryCmd;

    @Expose
    @SerializedName("switch_command")
    private String switchCmd;

    @Expose
    @SerializedName("try_cmd_respond_re")
    private String tryCmdRespondRe;

    @Expose
    @SerializedName("return_catch")
    private String returnCatch;

    @Expose
    @SerializedName("return_finally")
    private String returnFinally;

    @Expose
    @SerializedName("return_default")
    private String returnDefault;

    /**
     * Null when "cases" is absent, while an empty JSON array gives an empty list, so code that
     * iterates it must check for null first.
     */
    @Expose
    @SerializedName("cases")
    private List<Case> cases;

    
    public List<Case> getCases() {
        return cases;
    }

    
    public String getChannel() {
        return channel;
    }

    
    public String getReturnCatch() {
        return returnCatch;
    }

    
    public String getReturnDefault() {
        return returnDefault;
    }

    
    public String getReturnFinally() {
        return returnFinally;
    }

    
    public String getSwitchCmd() {
        return switchCmd;
    }

    
    public String getTryCmd() {
        return tryCmd;
    }

    
    public String getTryCmdRespondRe() {
        return tryCmdRespondRe;
    }

    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints every field and wraps the strings in quotes, so a missing string shows as 'null'.
     */
    @Override
    public String toString() {
        return "Action{" +
                "type='" + type + '\'' +
                ", channel='" + channel + '\'' +
                ", tryCmd='" + tryCmd + '\'' +
                ", switchCmd='" + switchCmd + '\'' +
                ", tryCmdRespondRe='" + tryCmdRespondRe + '\'' +
                ", returnCatch='" + returnCatch + '\'' +
                ", returnFinally='" + returnFinally + '\'' +
                ", returnDefault='" + returnDefault + '\'' +
                ", cases=" + cases +
                '}';
    }
}

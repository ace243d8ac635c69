/*
 * Models one function: its id, category, title and type, its States, the Transitions between them,
 * the names of the actions, channels and modes it uses, and a StateResolver read from
 * "function_state_id_resolver". Everything except actualState comes from JSON through Gson. The
 * getters return the stored lists themselves, so changes made through them show up in this object.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Function implements Serializable {
    @Expose
    @SerializedName("function_id")
    private String functionId;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("transitions")
    private List<Transition> transitions;

    /**
     * The explicit null matches the default; a missing "states" key leaves null, not an empty
     * list.
     */
    @Expose
    @SerializedName("states")
    private List<State> states = null;

    @Expose
    @SerializedName("used_actions")
    private List<String> usedActions;

    @Expose
    @SerializedName("used_channels")
    private List<String> usedChannels;

    @Expose
    @SerializedName("supported_modes")
    private List<String> supportedModes;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("function_state_id_resolver")
    private StateResolver stateResolver;

    private State actualState;

    
    public State getActualState() {
        return actualState;
    }

    
    public String getCategory() {
        return category;
    }

    
    public String getFunctionId() {
        return functionId;
    }

    
    public StateResolver getStateResolver() {
        return stateResolver;
    }

    
    public List<State> getStates() {
        return states;
    }

    
    public List<String> getSupportedModes() {
        return supportedModes;
    }

    
    public String getTitle() {
        return title;
    }

    
    public List<Transition> getTransitions() {
        return transitions;
    }

    
    public String getType() {
        return type;
    }

    
    public List<String> getUsedActions() {
        return usedActions;
    }

    
    public List<String> getUsedChannels() {
        return usedChannels;
    }

    public void setActualState(State actualState) {
        this.actualState = actualState;
    }

    /**
     * Leaves out category, title, type and actualState.
     */
    @Override
    public String toString() {
        return "Function{" +
                "functionId='" + functionId + '\'' +
                ", transitions=" + transitions +
                ", states=" + states +
                ", usedActions=" + usedActions +
                ", usedChannels=" + usedChannels +
                ", supportedModes=" + supportedModes +
                ", stateResolver=" + stateResolver +
                '}';
    }
}

/*
 * Data attached to a log entry: a unit id, a command and respond text, serialised under
 * fk_unit_id, command and respond.
 */
package sk.valretix.tssmonitoring.model.Requests.Logs;

import com.google.gson.annotations.SerializedName;

public class Payload{

    @SerializedName("fk_unit_id")
    private String fkUnitId;
    @SerializedName("command")
    private String command;
    @SerializedName("respond")
    private String respond;

    public Payload(String fkUnitId, String command, String respond) {
        this.fkUnitId = fkUnitId;
        this.command = command;
        this.respond = respond;
    }

    /**
     * Prints the bare values without quotes, so a null field shows as the word null.
     */
    @Override
    public String toString() {
        return "{" +
                "fk_unit_id=" + fkUnitId +
                ", command=" + command +
                ", respond=" + respond +
                '}';
    }

}

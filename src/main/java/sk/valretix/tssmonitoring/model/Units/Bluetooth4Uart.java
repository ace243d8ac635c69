/*
 * Holds the settings of the "bluetooth4_uart_sec0" channel: a device name, auth and check commands
 * with their "_respond_re" strings, and an auto-connect flag. The fields are public as well as
 * having getters, so they can be read or written directly; only the two respond strings also have
 * setters.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Bluetooth4Uart implements Serializable {
    @SerializedName("device_name")
    public String deviceName;

    @SerializedName("auth_cmd")
    public String authCmd;

    @SerializedName("check_cmd")
    public String checkCmd;

    @SerializedName("auth_cmd_respond_re")
    public String authCmdRespondRe;

    @SerializedName("auto_connect")
    public Boolean autoConnect;

    @SerializedName("check_cmd_respond_re")
    public String checkCmdRespondRe;

    public String getAuthCmd() {
        return authCmd;
    }

    public String getAuthCmdRespondRe() {
        return authCmdRespondRe;
    }

    public Boolean getAutoConnect() {
        return autoConnect;
    }

    public String getCheckCmd() {
        return checkCmd;
    }

    public String getCheckCmdRespondRe() {
        return checkCmdRespondRe;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setAuthCmdRespondRe(String authCmdRespondRe) {
        this.authCmdRespondRe = authCmdRespondRe;
    }

    public void setCheckCmdRespondRe(String checkCmdRespondRe) {
        this.checkCmdRespondRe = checkCmdRespondRe;
    }
}

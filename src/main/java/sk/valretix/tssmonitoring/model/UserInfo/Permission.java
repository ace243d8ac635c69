/*
 * Permission names as Gson maps them from the server's dotted or plain strings.
 */
package sk.valretix.tssmonitoring.model.UserInfo;

import com.google.gson.annotations.SerializedName;

public enum Permission {
    @SerializedName("Online")
    ONLINE,
    @SerializedName("Drives.Today")
    TODAY,
    @SerializedName("Drives.History")
    HISTORY,
    @SerializedName("Drives.Edit.DriveType")
    DRIVETYPE,
    @SerializedName("Drives.Edit.CustomDriveType")
    CUSTOMDRIVETYPE,
    @SerializedName("Drives.Edit.Note")
    NOTE,
    @SerializedName("Fuelling")
    FUELLING,
    /**
     * The key "Correction" maps to TACHOCORRECTION, unlike MotoCorrection, which keeps its prefix.
     */
    @SerializedName("Correction")
    TACHOCORRECTION,
    @SerializedName("MotoCorrection")
    MOTOCORRECTION,
    @SerializedName("Notifications")
    NOTIFICATIONS,
    @SerializedName("Edit")
    EDIT,
    @SerializedName("DriveTypes.Add")
    DRIVETYPESADD,
    /**
     * Read from the key "DevelopmentBleConsole".
     */
    @SerializedName("DevelopmentBleConsole")
    DEVELOPMENTBLECONSOLE
}

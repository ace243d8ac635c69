/*
 * Edit rights of a timeline entry; Gson maps each JSON string, such as "Edit.Note", to its
 * constant.
 */
package sk.valretix.tssmonitoring.model.Drives;

import com.google.gson.annotations.SerializedName;

public enum PermissionDrives {
    @SerializedName("Edit")         EDIT,
    @SerializedName("Edit.DriveType")   DRIVETYPE,
    @SerializedName("Edit.CustomDriveType")   CUSTOMDRIVETYPE,
    @SerializedName("Edit.Note")    NOTE
}

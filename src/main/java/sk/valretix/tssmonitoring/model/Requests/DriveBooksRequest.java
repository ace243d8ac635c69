/*
 * Request body keyed by id, with the drive type, custom drive type and note filled through setters
 * after construction. Any of them left unset stays null.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class DriveBooksRequest {

    @SerializedName("custom_drive_type")
    private String customDriveType;
    @SerializedName("drive_type")
    private String driveType;
    @SerializedName("note")
    private String note;
    @SerializedName("id")
    private String id;

    public DriveBooksRequest(String id) {
        this.id = id;
    }

    /**
     * Each setter replaces a single field, so callers set only the ones they need.
     */
    public void setCustomDriveType(String customDriveType) {
        this.customDriveType = customDriveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

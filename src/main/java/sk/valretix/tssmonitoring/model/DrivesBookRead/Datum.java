/*
 * Holds one entry of a drive-book read response as parsed by Gson. Gson maps the snake_case keys
 * drive_type, unit_ecv, unit_name and fk_drive_custom_type_id onto fields, while error and note
 * match by their own names. The class has only getters, so its values come from JSON alone, and
 * toString prints every field.
 */
package sk.valretix.tssmonitoring.model.DrivesBookRead;

import com.google.gson.annotations.SerializedName;

public class Datum {
    String error;
    @SerializedName("drive_type")
    String driveType;
    @SerializedName("unit_ecv")
    String unitECV;
    @SerializedName("unit_name")
    String unitName;
    @SerializedName("fk_drive_custom_type_id")
    String driveCustomTypeId;
    String note;

    public String getDriveCustomTypeId() {
        return driveCustomTypeId;
    }

    public String getDriveType() {
        return driveType;
    }

    public String getError() {
        return error;
    }

    public String getNote() {
        return note;
    }

    public String getUnitECV() {
        return unitECV;
    }

    public String getUnitName() {
        return unitName;
    }

    @Override
    public String toString() {
        return "Datum{" +
                "error='" + error + '\'' +
                ", driveType='" + driveType + '\'' +
                ", unitECV='" + unitECV + '\'' +
                ", unitName='" + unitName + '\'' +
                ", note='" + note + '\'' +
                ", driveCustomTypeId='" + driveCustomTypeId + '\'' +
                '}';
    }
}

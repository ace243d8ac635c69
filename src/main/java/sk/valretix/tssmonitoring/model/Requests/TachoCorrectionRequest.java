/*
 * Request body for a correction on a unit. It sends the correction value under correction_tacho,
 * with its timestamp, the unit id and two boolean flags.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class TachoCorrectionRequest {

    @SerializedName("correction_gps_reset")
    private boolean correctionGpsReset;
    @SerializedName("correction_offset")
    private boolean correctionOffset;
    @SerializedName("correction_tacho")
    private String correctionTacho;
    @SerializedName("correction_timestamp")
    private String correctionTimestamp;
    @SerializedName("fk_unit_id")
    private String unitId;

    public TachoCorrectionRequest(String correction, String correctionTimestamp, String unitId) {
        // Both flags are primitive booleans fixed to false, so every request sends
        // correction_gps_reset and correction_offset as false.
        this.correctionGpsReset = false;
        this.correctionOffset = false;
        this.correctionTacho = correction;
        this.correctionTimestamp = correctionTimestamp;
        this.unitId = unitId;
    }
}

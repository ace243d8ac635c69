/*
 * Request body carrying a correction value, its timestamp and a unit id under correction_moto,
 * correction_timestamp and fk_unit_id. All three are strings passed through unchanged.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class MotoCorrectionRequest {

    @SerializedName("correction_moto")
    private String correction;
    @SerializedName("correction_timestamp")
    private String correctionTimestamp;
    @SerializedName("fk_unit_id")
    private String unitId;

    public MotoCorrectionRequest(String correction, String correctionTimestamp, String unitId) {
        this.correction = correction;
        this.correctionTimestamp = correctionTimestamp;
        this.unitId = unitId;
    }
}

/*
 * Maps the "report_settings" object onto its single "drivebook" member, which Gson leaves null
 * when that key is missing.
 */
package sk.valretix.tssmonitoring.model.UnitInformation;

import com.google.gson.annotations.SerializedName;

public class ReportSettings {
    @SerializedName("drivebook")
    private Drivebook drivebook;

    public Drivebook getDrivebook() {
        return drivebook;
    }

    @Override
    public String toString() {
        return "ReportSettings{" +
                "drivebook=" + drivebook +
                '}';
    }
}

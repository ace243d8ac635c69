/*
 * Wraps one entry of "gps_unit_settings" and gives access to its "report_settings" object, which
 * stays null when that key is absent.
 */
package sk.valretix.tssmonitoring.model.UnitInformation;

import com.google.gson.annotations.SerializedName;

public class GpsUnitSetting {
    @SerializedName("report_settings")
    private ReportSettings reportSettings;

    public ReportSettings getReportSettings() {
        return reportSettings;
    }

    @Override
    public String toString() {
        return "GpsUnitSetting{" +
                "reportSettings=" + reportSettings +
                '}';
    }
}

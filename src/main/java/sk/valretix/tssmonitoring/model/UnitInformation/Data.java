/*
 * Holds the Gson-mapped body of a unit information response: a list of per-unit product records, a
 * list of GPS unit settings that lead down to drivebook report settings, and one flag.
 */
package sk.valretix.tssmonitoring.model.UnitInformation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("units_info")
    private List<UnitsInfo> unitsInfo;

    /**
     * Primitive, so a missing "has_cantacho" key reads as false and cannot be told apart from an
     * explicit false.
     */
    @SerializedName("has_cantacho")
    private boolean hasCantacho;

    @SerializedName("gps_unit_settings")
    private List<GpsUnitSetting> gpsUnitSettings;

    public List<GpsUnitSetting> getGpsUnitSettings() {
        return gpsUnitSettings;
    }

    public List<UnitsInfo> getUnitsInfo() {
        return unitsInfo;
    }

    public boolean hasCantacho() {
        return hasCantacho;
    }

    @Override
    public String toString() {
        return "Data{" +
                "unitsInfo=" + unitsInfo +
                ", hasCantacho=" + hasCantacho +
                ", gpsUnitSettings=" + gpsUnitSettings +
                '}';
    }
}

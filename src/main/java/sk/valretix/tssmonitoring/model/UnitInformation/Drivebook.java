package sk.valretix.tssmonitoring.model.UnitInformation;

import com.google.gson.annotations.SerializedName;

/**
 * Drivebook report settings of a unit; motohours tells whether it counts engine hours.
 */
public class Drivebook {
    @SerializedName("motohours")
    private Boolean motohours;

    /**
     * This is null when "motohours" is missing. Unboxing it to boolean then throws.
     */
    public Boolean getMotohours() {
        return motohours;
    }

    @Override
    public String toString() {
        return "Drivebook{" +
                "motohours=" + motohours +
                '}';
    }
}

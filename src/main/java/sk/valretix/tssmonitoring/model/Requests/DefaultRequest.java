/*
 * Request body carrying an id and a date, serialised by Gson under the annotated keys. It also
 * carries four boolean flags named for area names, driver identifications, fuel consumptions and
 * fuel imports.
 */
package sk.valretix.tssmonitoring.model.Requests;

import com.google.gson.annotations.SerializedName;

public class DefaultRequest {

    @SerializedName("id")
    private String id;
    @SerializedName("date")
    private String date;
    @SerializedName("areas_names")
    private Boolean areasNames;
    @SerializedName("driver_identifications")
    private Boolean driverIdentifications;
    @SerializedName("fuel_consumptions")
    private Boolean fuelConsumptions;
    @SerializedName("fuel_imports")
    private Boolean fuelImports;

    /**
     * Sets all four flags to true, so every body built with a date carries them as true.
     */
    public DefaultRequest(String date, String id) {
        this.date = date;
        this.id = id;
        this.areasNames = true;
        this.driverIdentifications = true;
        this.fuelConsumptions = true;
        this.fuelImports = true;
    }

    @Override
    public String toString() {
        return "DefaultRequest{" +
                "date='" + date + '\'' +
                ", id='" + id + '\'' +
                ", areasNames=" + areasNames +
                ", driverIdentifications=" + driverIdentifications +
                ", fuelConsumptions=" + fuelConsumptions +
                ", fuelImports=" + fuelImports +
                '}';
    }

    /**
     * Sets only the id; the date and all four flags stay null.
     */
    public DefaultRequest(String id) {
        this.id = id;
    }
}

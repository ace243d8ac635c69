/*
 * Describes one monitored unit as a map cluster item and builds it from server JSON through the
 * nested deserializer. The deserializer first lets a plain Gson instance fill the annotated
 * fields. It then reads the raw JSON a second time to fill the derived fields: ignition and BPSET
 * descriptors, position, the names from units_info, the bluetooth response patterns, the fuel
 * text, the drive track and the bluetooth flag. The position is transient, so custom writeObject
 * and readObject carry it as two trailing doubles after the default fields. Equality and hashing
 * depend on id alone.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.maps.android.clustering.ClusterItem;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import sk.valretix.tssmonitoring.descriptors.ElementTypeDescriptor;
import sk.valretix.tssmonitoring.model.Location;

/**
 * getPosition, getTitle, getSnippet and getZIndex satisfy ClusterItem, so a unit can be placed
 * directly into a map clusterer.
 */
public class Unit implements ClusterItem,Serializable {
    /**
     * Fields with SerializedName are read by Gson from the JSON key given there; the others are
     * read from a key equal to the field name.
     */
    @SerializedName("fk_unit_id")
    private String id;

    @SerializedName("gps_speed")
    private Integer gpsSpeed;

    @SerializedName("fk_center_id")
    private String centerID;

    @SerializedName("fk_customer_id")
    private String customerID;

    @SerializedName("master_driver")
    private Person driver;

    /**
     * Being a primitive, this stays false when the key is absent.
     */
    @SerializedName("IS_WORKS")
    private boolean is_works;

    private List<Indicator> indicators;

    private List<Line> lines;

    private List<Function> functions;

    private Channels channels;

    @SerializedName("tab_modules")
    private List<TabModule> tabModules;

    /**
     * Whatever Gson reads here is always replaced by the deserializer, which builds it from the
     * "IGN" key.
     */
    private ElementTypeDescriptor ign;

    /**
     * Always replaced by the deserializer, which builds it from the "BPSET" key.
     */
    private ElementTypeDescriptor bpSet;

    /**
     * Transient, so Gson skips it by default and default Java serialization ignores it; the
     * deserializer and readObject fill it by hand.
     */
    protected transient Location location;

    private String vehicleRegistration;

    private String name;

    private String carIcon;

    /**
     * Display text that includes its unit suffix, for example "52 l" or "40 %".
     */
    private String fuel;

    /**
     * Points of the drive track, in the same order as the JSON array; after deserialization the
     * list is never null, though it may be empty.
     */
    private List<Location> coordinates;

    /**
     * Null by default; the deserializer sets it to false when a function uses the bluetooth UART
     * channel, and otherwise leaves it as Gson read it.
     */
    private Boolean bluetooth = null;

    private String bluetoothAddress;


    /**
     * Raw JsonDeserializer meant to be registered for Unit; each call returns a new, fully
     * populated Unit.
     */
    public static class UnitDeserializer implements JsonDeserializer {

        @Override
        public Unit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            // The inner Gson registers only the Line adapter and not this deserializer, so parsing
            // Unit.class here does not recurse back into this method.
            Unit unit = new GsonBuilder()
                    .registerTypeAdapter(Line.class,  new Line.LineDeserializer())
                    .create()
                    .fromJson(json, Unit.class);


            // Throws IllegalStateException when the element is not a JSON object, because every
            // later lookup needs an object.
            JsonObject jsonObject = json.getAsJsonObject();
            // Example: "IGN":"1" or the number 1 gives descriptor 1; "IGN":"0" or "2" gives 0; a
            // missing or JSON null key gives 4.
            if( jsonObject.get("IGN") == null || jsonObject.get("IGN").isJsonNull())
                unit.setIgn( new ElementTypeDescriptor(4) );
            else if ( jsonObject.get("IGN").getAsString().equals("1") )
                unit.setIgn( new ElementTypeDescriptor( 1 ) );
            else
                unit.setIgn( new ElementTypeDescriptor( 0 ) );


            // Uses the same three-way mapping as IGN: absent or null gives 4, "1" gives 1, and any
            // other value gives 0.
            if( jsonObject.get("BPSET") == null || jsonObject.get("BPSET").isJsonNull() )
                unit.setBpSet( new ElementTypeDescriptor(4) );
            else if ( jsonObject.get("BPSET").getAsString().equals("1") )
                unit.setBpSet( new ElementTypeDescriptor( 1 ) );
            else
                unit.setBpSet( new ElementTypeDescriptor( 0 ) );

            // Without coordinates the location stays null; when the object is present, both lat
            // and lng must be in it or getAsDouble throws.
            if( jsonObject.get("gps_point_coordinates") != null && !jsonObject.get("gps_point_coordinates").isJsonNull()) {
                    unit.setLocation(new Location(
                            jsonObject.getAsJsonObject("gps_point_coordinates").get("lat").getAsDouble(),
                            jsonObject.getAsJsonObject("gps_point_coordinates").get("lng").getAsDouble()));
            }


            // Set registration, icon and name from units_info
            if( jsonObject.get("units_info") != null && !jsonObject.get("units_info").isJsonNull() ){
                // Each of the three values is optional on its own, so a missing one leaves the
                // value Gson read, or null.
                if( jsonObject.getAsJsonObject("units_info").get("vehicle_registration") != null && !jsonObject.getAsJsonObject("units_info").get("vehicle_registration").isJsonNull()) {
                    unit.setVehicleRegistration(jsonObject.getAsJsonObject("units_info").get("vehicle_registration").getAsString());
                }

                if( jsonObject.getAsJsonObject("units_info").get("car_icon") != null && !jsonObject.getAsJsonObject("units_info").get("car_icon").isJsonNull()) {
                    unit.setCarIcon(jsonObject.getAsJsonObject("units_info").get("car_icon").getAsString() );
                }

                if( jsonObject.getAsJsonObject("units_info").get("name") != null && !jsonObject.getAsJsonObject("units_info").get("name").isJsonNull()) {
                    unit.setName(jsonObject.getAsJsonObject("units_info").get("name").getAsString() );
                }
            }


            // Response patterns of the bluetooth UART channel, without their enclosing characters
            if( jsonObject.get("channels") != null && !jsonObject.get("channels").isJsonNull() )
            {
                // Only the bluetooth4_uart_sec0 section is handled here; any other channel keeps
                // what Gson gave it.
                if (jsonObject.getAsJsonObject("channels").get("bluetooth4_uart_sec0") != null && !jsonObject.getAsJsonObject("channels").get("bluetooth4_uart_sec0").isJsonNull() )
                {
                    if( jsonObject.getAsJsonObject("channels").getAsJsonObject("bluetooth4_uart_sec0").get("auth_cmd_respond_re") != null &&
                            !jsonObject.getAsJsonObject("channels").getAsJsonObject("bluetooth4_uart_sec0").get("auth_cmd_respond_re").isJsonNull() &&
                            jsonObject.getAsJsonObject("channels").getAsJsonObject("bluetooth4_uart_sec0").get("auth_cmd_respond_re").isJsonPrimitive() )
                    {
                        // Only primitives pass the check above; the decoded text is kept, so an
                        // escaped backslash in the JSON stays a single backslash in the pattern.
                        String s = jsonObject.getAsJsonObject("channels")
                                .getAsJsonObject("bluetooth4_uart_sec0")
                                .get("auth_cmd_respond_re")
                                .getAsJsonPrimitive()
                                .getAsString();
                        // Writes into the Channels object that Gson built from this same non-null
                        // "channels" key, overwriting the pattern with the raw string.
                        unit.getChannels().getBluetooth4Uart().setAuthCmdRespondRe( s );
                    }

                    // Same guards as the auth pattern: the value must be present, not null, and a
                    // primitive before it is read.
                    if( jsonObject.getAsJsonObject("channels").getAsJsonObject("bluetooth4_uart_sec0").get("check_cmd_respond_re") != null &&
                            !jsonObject.getAsJsonObject("channels").getAsJsonObject("bluetooth4_uart_sec0").get("check_cmd_respond_re").isJsonNull() &&
                            jsonObject.getAsJsonObject("channels").getAsJsonObject("bluetooth4_uart_sec0").get("check_cmd_respond_re").isJsonPrimitive() )
                    {
                        String s = jsonObject.getAsJsonObject("channels")
                                .getAsJsonObject("bluetooth4_uart_sec0")
                                .get("check_cmd_respond_re")
                                .getAsJsonPrimitive()
                                .getAsString();
                        unit.getChannels().getBluetooth4Uart().setCheckCmdRespondRe( s );
                    }

                }
            }

            // Litres are preferred over percent: "CANFUELLL":"52" gives "52 l"; with only
            // "CANFUELLP":"40" the result is "40 %"; with neither, fuel is left untouched.
            if( jsonObject.get("CANFUELLL") != null && !jsonObject.get("CANFUELLL").isJsonNull() ) {
                unit.setFuel( jsonObject.get("CANFUELLL").getAsString() + " l");
            }
            else if (jsonObject.get("CANFUELLP") != null && !jsonObject.get("CANFUELLP").isJsonNull()) {
                unit.setFuel( jsonObject.get("CANFUELLP").getAsString() + " %");
            }

            // A new list is always created, so a unit with no drive data ends up with an empty
            // list rather than null.
            List<Location> coordinates = new ArrayList<>();

            if( jsonObject.get("drive") != null && !jsonObject.get("drive").isJsonNull())
            {
                JsonObject drive = jsonObject.getAsJsonObject("drive");
                if( drive.get("data") != null && !drive.get("data").isJsonNull()) {
                    // Every element of drive.data must be an object holding gps_point_coordinates
                    // with lat and lng, or the whole deserialization throws.
                    for (JsonElement geoPointdata : drive.get("data").getAsJsonArray()) {
                        coordinates.add(
                                new Location(
                                        geoPointdata
                                                .getAsJsonObject()
                                                .getAsJsonObject("gps_point_coordinates")
                                                .get("lat")
                                                .getAsDouble(),
                                        geoPointdata
                                                .getAsJsonObject()
                                                .getAsJsonObject("gps_point_coordinates")
                                                .get("lng")
                                                .getAsDouble()
                                ));
                    }
                }
            }

            unit.setCoordinates(coordinates);


            // Needs "functions" in the JSON, because the list is iterated without a null check.
            // The first function whose used channels include the bluetooth UART channel sets the
            // flag to false and stops the loop.
            for (Function function : unit.getFunctions()) {
                if (function.getUsedChannels().contains("bluetooth4_uart_sec0")) {
                    unit.setBluetooth(false);
                    break;
                }
            }

            return unit;
        }

    }

    /**
     * The reading order must match writeObject. The default fields come first, then latitude and
     * longitude. An EOFException means no location was written, so the location becomes null.
     */
    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        try {
            location = new Location(stream.readDouble(), stream.readDouble());
        } catch (EOFException e) {
            location = null;
        }
    }

    /**
     * The two coordinates are appended only when a location exists, and readObject detects their
     * absence through EOFException.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
            throws IOException {
        stream.defaultWriteObject();
        if (location != null) {
            stream.writeDouble(location.getLatLng().latitude);
            stream.writeDouble(location.getLatLng().longitude);
        }
    }

    /**
     * Returning null for the title, snippet and z-index gives cluster markers no info text and the
     * default z-index.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    public Channels getChannels() {
        return channels;
    }

    public ElementTypeDescriptor getIgn() {
        return ign;
    }

    public ElementTypeDescriptor getBpSet() {
        return bpSet;
    }

    public void setIgn(ElementTypeDescriptor ign) {
        this.ign = ign;
    }

    public void setBpSet(ElementTypeDescriptor bpSet) {
        this.bpSet = bpSet;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Dereferences location without a check, so a unit must have a location before it is handed to
     * the clusterer.
     */
    @Override
    public LatLng getPosition() {
        return location.getLatLng();
    }

    /**
     * Same effect as setLocation; both assign the one location field.
     */
    public void setPosition(Location position) {
        this.location = position;
    }

    public Unit() {}

    public String getId() {
        return id;

    }

    public Integer getGpsSpeed() {
        return gpsSpeed;
    }

    public List<Indicator> getIndicators() {
        return indicators;
    }

    public String getCenterID() {
        return centerID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public Person getDriver() {
        return driver;
    }

    public boolean isWorks() {
        return is_works;
    }

    public List<Line> getLines() {
        return lines;
    }

    public List<TabModule> getTabModules() {
        return tabModules;
    }

    public void setTabModules(List<TabModule> tabModules) {
        this.tabModules = tabModules;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public String getVehicleRegistration() {
        return vehicleRegistration;
    }

    public void setVehicleRegistration(String vehicleRegistration) {
        this.vehicleRegistration = vehicleRegistration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    @Override
    public String toString() {
        return "Unit{" +
                "id='" + id + '\'' +
                ", gpsSpeed=" + gpsSpeed +
                ", centerID='" + centerID + '\'' +
                ", driver=" + driver +
                ", indicators=" + indicators +
                ", lines=" + lines +
                ", functions=" + functions +
                ", channels=" + channels +
                ", ign=" + ign +
                ", bpSet=" + bpSet +
                ", position=" + location +
                ", vehicleRegistration='" + vehicleRegistration + '\'' +
                ", name='" + name + '\'' +
                ", carIcon='" + carIcon + '\'' +
                ", fuel='" + fuel + '\'' +
                ", coordinates=" + coordinates +
                ", bluetooth=" + bluetooth +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                '}';
    }

    /**
     * Two units are equal when their ids are equal, whatever their other fields hold, which keeps
     * equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Unit unit = (Unit) o;
        return id.equals(unit.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public List<Location> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Location> coordinates) {
        this.coordinates = coordinates;
    }

    public void setBluetooth(Boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public Boolean getBluetooth() {
        return bluetooth;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

}

/*
 * Turns the drives API reply into a typed timeline. DrivesDeserializer first lets a plain Gson
 * fill status. It then walks the "data" array and, by each entry's "type" string, builds a Stop,
 * Pause, Drive, OnlineDrive or OnlinePause, appending them to driveStates in array order. Entries
 * of any other type are skipped. Small helpers read optional members and return null for absent or
 * JSON-null keys, so missing fields become null values instead of exceptions.
 */
package sk.valretix.tssmonitoring.model.Drives;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import sk.valretix.tssmonitoring.model.Location;
import sk.valretix.tssmonitoring.model.Status;
import sk.valretix.tssmonitoring.model.Units.Person;

public class DrivesResponse
{
    /**
     * Filled by Gson from the "status" member.
     */
    private Status status;
    /**
     * Gson creates the object through the implicit no-argument constructor, so this list exists
     * before the deserializer appends to it.
     */
    private List<DriveState> driveStates = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<DriveState> getDriveStates() {
        return driveStates;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DrivesResponse{" +
                "status=" + status +
                ", driveStates=" + driveStates +
                '}';
    }

    public static class DrivesDeserializer implements JsonDeserializer<DrivesResponse>
    {
        @Override
        public DrivesResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // Has no adapters registered, so fromJson fills fields by name without recursing into
            // this deserializer. The same instance later reads permission sets and the driver.
            Gson gson = new Gson();
            DrivesResponse driveResponse = gson.fromJson(json, DrivesResponse.class);

            // The reply must carry a "data" array; if it is missing, the loop below throws.
            JsonArray array = json.getAsJsonObject().getAsJsonArray("data");


            for (JsonElement entry : array) {

                JsonObject object = entry.getAsJsonObject();
                // Every entry needs a "type" string; values not matched by the switch are dropped
                // silently.
                String type = object.get("type").getAsString();
                switch (type)
                {
                    case "stop":
                        // The anonymous TypeToken keeps the generic HashSet<PermissionDrives>
                        // type, so Gson maps each string to its enum constant. A missing or null
                        // "permissions" yields a null set.
                        Type setType = new TypeToken<HashSet<PermissionDrives>>(){}.getType();
                        // Fuelling is true only when "fuel_import" is present and non-empty; "" or
                        // an absent key gives false.
                        String fuel_import = getElementAsString(object, "fuel_import");
                        // Stops read their address from "geo_localization" and their duration from
                        // "time" in seconds, while pauses and drives use "start_geo_localization".
                        Stop stop = new Stop(getElementAsDuration(object, "time"),
                                getElementAsBoolean(object, "has_gps"),
                                getElementAsString(object, "geo_localization"),
                                getLocation(object),
                                getDateTime(object, "timestamp"),
                                fuel_import != null && fuel_import.isEmpty() == false,
                                getElementAsInt(object, "counter"),
                                gson.fromJson(object.get("permissions"), setType)
                                );
                        driveResponse.driveStates.add(stop);
                        break;
                    case "pause":
                        String fuel_import_pause = getElementAsString(object, "fuel_import");
                        Type setTypePause = new TypeToken<HashSet<PermissionDrives>>(){}.getType();

                        // Pause distance comes from "drive_length", color from "time_color" as raw
                        // text, and start time from "start_timestamp".
                        Pause pause = new Pause(getElementAsDuration(object, "time"),
                                getElementAsBoolean(object, "has_gps"),
                                getElementAsString(object, "start_geo_localization"),
                                getElementAsDouble(object, "drive_length"),
                                getLocation(object),
                                getDateTime(object, "start_timestamp"),
                                fuel_import_pause != null && fuel_import_pause.isEmpty() == false,
                                getElementAsInt(object, "counter"),
                                getElementAsDouble(object, "consumption"),
                                getElementAsString(object, "time_color"),
                                gson.fromJson(object.get("permissions"), setTypePause)
                                );
                        driveResponse.driveStates.add(pause);
                        break;

                    case "drive":
                        Type setTypeDrive = new TypeToken<HashSet<PermissionDrives>>(){}.getType();
                        // Duration comes from "drive_time" in seconds and the id from
                        // "pk_report_id", and "driver" is read whole into a Person. The drive type
                        // becomes 0 for "bussiness", 1 for any other string and 4 when the key is
                        // missing.
                        Drive drive = new Drive(getElementAsDuration(object, "drive_time"),
                                getElementAsBoolean(object, "has_gps"),
                                getElementAsString(object, "start_geo_localization"),
                                getElementAsString(object, "pk_report_id"),
                                getElementAsString(object,"end_geo_localization"),
                                getElementAsDouble(object, "drive_length"),
                                getDateTime(object, "start_timestamp"),
                                getDateTime(object, "end_timestamp"),
                                gson.fromJson(object.get("driver"), Person.class),
                                object.has("drive_type") ? 
                                        (object.get("drive_type").getAsString().equals("bussiness") ? 0 : 1) : 4,
                                getElementAsInt(object, "average_speed"),
                                getElementAsInt(object, "max_speed"),
                                getElementAsDouble(object, "consumption"),
                                gson.fromJson(object.get("permissions"), setTypeDrive)
                                );
                        driveResponse.driveStates.add(drive);
                        break;
                    case "online_drive":
                        Type setTypeOnlineDrive = new TypeToken<HashSet<PermissionDrives>>(){}.getType();
                        // Online entries carry no duration, address or distance: only the GPS
                        // flag, id, start time, the same 0/1/4 drive type and permissions.
                        driveResponse.driveStates.add( new OnlineDrive(getElementAsBoolean(object, "has_gps"),
                                        getElementAsString(object, "pk_report_id"),
                                        getDateTime(object, "start_timestamp"),
                                        object.has("drive_type") ?
                                                (object.get("drive_type").getAsString().equals("bussiness") ? 0 : 1) : 4,
                                        gson.fromJson(object.get("permissions"), setTypeOnlineDrive)
                                        )
                        );
                        break;
                    case "online_pause":
                        Type setTypeOnlinePause = new TypeToken<HashSet<PermissionDrives>>(){}.getType();
                        // Built like the online drive above, but as an OnlinePause.
                        driveResponse.driveStates.add( new OnlinePause(getElementAsBoolean(object, "has_gps"),
                                        getElementAsString(object, "pk_report_id"),
                                        getDateTime(object, "start_timestamp"),
                                        object.has("drive_type") ?
                                                (object.get("drive_type").getAsString().equals("bussiness") ? 0 : 1) : 4,
                                        gson.fromJson(object.get("permissions"), setTypeOnlinePause)
                                )
                        );
                        break;
                }
            }

            return driveResponse;
        }

        /**
         * Timestamps are epoch seconds placed in the device's default zone; for example, 3600 is
         * one hour past the epoch in UTC.
         */
        private ZonedDateTime getDateTime(JsonObject object, String key)
        {
            JsonElement element = getElement(object, key);
            if(element == null)
                return null;
            return ZonedDateTime.ofInstant(Instant.ofEpochSecond(element.getAsLong()),
                    ZoneId.systemDefault());
        }

        /**
         * Treats an absent key and an explicit JSON null alike, which lets every reader below
         * return null instead of throwing.
         */
        private JsonElement getElement(JsonObject object, String key)
        {
            if(!object.has(key) || object.get(key).isJsonNull())
                return null;

            return object.get(key);
        }

        private String getElementAsString(JsonObject object, String key)
        {
            JsonElement element = getElement(object, key);
            if(element == null)
                return null;

            return element.getAsString();
        }

        private Double getElementAsDouble(JsonObject object, String key)
        {
            JsonElement element = getElement(object, key);
            if(element == null)
                return null;
            return element.getAsDouble();
        }

        private Integer getElementAsInt(JsonObject object, String key)
        {
            JsonElement element = getElement(object, key);
            if(element == null)
                return null;
            // Boxed results let null pass straight into the model constructors.
            return element.getAsInt();
        }

        private Duration getElementAsDuration(JsonObject object, String key)
        {
            JsonElement element = getElement(object, key);
            if(element == null)
                return null;
            // Whole seconds; for example, 90 becomes one minute thirty seconds.
            return Duration.ofSeconds(element.getAsLong());
        }

        private Boolean getElementAsBoolean(JsonObject object, String key)
        {
            JsonElement element = getElement(object, key);
            if (element == null)
                return null;
            return element.getAsBoolean();
        }

        /**
         * An absent or null "gps" gives a null location. A present object lacking "lat" or "lng"
         * throws.
         */
        private Location getLocation(JsonObject object) {
            JsonElement element = getElement(object, "gps");
            if(element == null)
                return null;

            return new Location(element.getAsJsonObject().get("lat").getAsDouble(),element.getAsJsonObject().get("lng").getAsDouble());
        }

    }
}

/*
 * Models one event notification, used both for a RecyclerView list and for passing as a
 * Serializable. NotificationDeserializer runs a fresh Gson over the record for the directly mapped
 * fields: unit id, event id, title, description, level, view type and opened. It then fills the
 * rest from the raw JSON: dateTime from event_timestamp, location from gps_point_coordinates, and
 * registration, name and car icon from the nested units_info object. DIFF_CALLBACK matches rows by
 * eventId and treats a row as changed whenever equals, which covers all twelve fields, differs.
 */
package sk.valretix.tssmonitoring.model.Notifications;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

import sk.valretix.tssmonitoring.model.Location;

public class Notification implements Serializable {
    /**
     * Rows with equal eventId, including two null ids, count as the same item; DiffUtil then uses
     * equals to decide whether to rebind the row.
     */
    public static final DiffUtil.ItemCallback<Notification> DIFF_CALLBACK = new DiffUtil.ItemCallback<Notification>() {
        @Override
        public boolean areContentsTheSame(Notification oldItem, Notification newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Notification oldItem, Notification newItem) {
            return Objects.equals(oldItem.getEventId(), newItem.getEventId());
        }
    };
    @SerializedName("fk_unit_id")
    private String unitId;
    /**
     * Boxed Integer, so a record without pk_event_id leaves it null rather than 0.
     */
    @SerializedName("pk_event_id")
    private Integer eventId;

    private String title;
    private String description;
    private String level;
    @SerializedName("view_type")
    private String viewType;

    /**
     * Read from a JSON key named opened; when that key is absent the value stays false.
     */
    private boolean opened;

    /**
     * Filled only by NotificationDeserializer; getDateTime needs it to be non-null.
     */
    private ZonedDateTime dateTime;

    private Location location;

    /**
     * The deserializer overwrites these three only when units_info has a non-null value for the
     * matching key; otherwise they keep what the Gson pass left.
     */
    private String vehicleRegistration;
    private String name;
    private String carIcon;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Notification that = (Notification) o;
        // Includes opened, so a notification that becomes opened keeps its item identity but
        // counts as changed content for DiffUtil.
        return opened == that.opened
                && Objects.equals(unitId, that.unitId)
                && Objects.equals(eventId, that.eventId)
                && Objects.equals(title, that.title)
                && Objects.equals(description, that.description)
                && Objects.equals(level, that.level)
                && Objects.equals(viewType, that.viewType)
                && Objects.equals(dateTime, that.dateTime)
                && Objects.equals(location, that.location)
                && Objects.equals(vehicleRegistration, that.vehicleRegistration)
                && Objects.equals(name, that.name)
                && Objects.equals(carIcon, that.carIcon);
    }

    public String getCarIcon() {
        return carIcon;
    }

    public ZonedDateTime getDateTime() {
        // Converts to the default zone on each call. The stored value keeps the offset or zone
        // parsed from event_timestamp, and equals compares that stored form.
        return dateTime.withZoneSameInstant(ZoneId.systemDefault());
    }

    public String getDescription() {
        return description;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getLevel() {
        return level;
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getVehicleRegistration() {
        return vehicleRegistration;
    }

    public String getViewType() {
        return viewType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(unitId, eventId, title, description, level, viewType, opened, dateTime, location, vehicleRegistration, name, carIcon);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setDateTime(ZonedDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVehicleRegistration(String vehicleRegistration) {
        this.vehicleRegistration = vehicleRegistration;
    }

    @Override
    public String toString() {
        return "Notification{" +
                "unitId='" + unitId + '\'' +
                ", eventId=" + eventId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", level='" + level + '\'' +
                ", viewType='" + viewType + '\'' +
                ", opened=" + opened +
                ", dateTime=" + dateTime +
                ", location=" + location +
                ", vehicleRegistration='" + vehicleRegistration + '\'' +
                ", name='" + name + '\'' +
                ", carIcon='" + carIcon + '\'' +
                '}';
    }

    public static class NotificationDeserializer implements JsonDeserializer<Notification> {
        @Override
        public Notification deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            final Gson gson = new Gson();
            // A new Gson is used because context.deserialize for Notification would re-enter this
            // deserializer.
            Notification result = gson.fromJson(json, Notification.class);

            final JsonObject object = json.getAsJsonObject();

            // ZonedDateTime.parse expects ISO-8601 text with an offset or zone. A missing key
            // throws NullPointerException and any other format throws DateTimeParseException.
            ZonedDateTime eventDate = ZonedDateTime.parse(object.get("event_timestamp").getAsString());
            result.setDateTime(eventDate);

            // The key must be present, because get returns null for a missing key. An explicit
            // JSON null leaves location null; otherwise lat and lng must both be numbers.
            if (!object.get("gps_point_coordinates").isJsonNull()) {
                Double lat = object.getAsJsonObject("gps_point_coordinates").get("lat").getAsDouble();
                Double lng = object.getAsJsonObject("gps_point_coordinates").get("lng").getAsDouble();
                result.setLocation(new Location(lat, lng));
            }

            // Unlike the coordinates, units_info may be missing or null. Each of its three keys
            // gets the same check, so a partial object sets only the values it has.
            if (object.get("units_info") != null && !object.get("units_info").isJsonNull()) {
                if (object.getAsJsonObject("units_info").get("vehicle_registration") != null && !object.getAsJsonObject("units_info").get("vehicle_registration").isJsonNull()) {
                    String vehicleRegistration = object.getAsJsonObject("units_info").get("vehicle_registration").getAsString();
                    result.setVehicleRegistration(vehicleRegistration);
                }
                if (object.getAsJsonObject("units_info").get("car_icon") != null && !object.getAsJsonObject("units_info").get("car_icon").isJsonNull()) {
                    String carIcon = object.getAsJsonObject("units_info").get("car_icon").getAsString();
                    result.setCarIcon(carIcon);
                }
                if (object.getAsJsonObject("units_info").get("name") != null && !object.getAsJsonObject("units_info").get("name").isJsonNull()) {
                    String name = object.getAsJsonObject("units_info").get("name").getAsString();
                    result.setName(name);
                }
            }

            return result;
        }
    }
}

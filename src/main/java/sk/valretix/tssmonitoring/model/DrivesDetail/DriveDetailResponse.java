/*
 * Models a drive-detail response as a status plus a map from each device key to its list of GPS
 * locations. The nested deserializer first lets a fresh Gson fill the object. It then walks the
 * raw "data" object itself, builds Location values from each entry's gps_point_coordinates, and
 * puts one list per key into the map from getData().
 */
package sk.valretix.tssmonitoring.model.DrivesDetail;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sk.valretix.tssmonitoring.model.Location;
import sk.valretix.tssmonitoring.model.Status;

public class DriveDetailResponse {
    @Expose(deserialize = false)
    private Map<String, List<Location>> data;
    private Status status;

    {
        // Starts as an empty HashMap, so getData() gives an empty map when the JSON has no "data"
        // key.
        data = new HashMap<>();
    }

    public Map<String, List<Location>> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(Map<String, List<Location>> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DriveDetailResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }

    public static class DrivesDetailDeserializer implements JsonDeserializer<DriveDetailResponse> {
        @Override
        public DriveDetailResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            final Gson gson = new Gson();
            // A new Gson is used because context.deserialize for this same type would re-enter
            // this deserializer.
            DriveDetailResponse result = gson.fromJson(json, DriveDetailResponse.class);

            final JsonObject object = json.getAsJsonObject();

            if (object.has("data")) {
                if (object.get("data").isJsonObject()) {
                    // Each element under a key must carry gps_point_coordinates with numeric lat
                    // and lng, or the getAs calls throw. For example,
                    // {"7":[{"gps_point_coordinates":{"lat":1.5,"lng":2.5}}]} puts "7" ->
                    // [Location(1.5, 2.5)] into the map, replacing any list already under "7".
                    for (String deviceId : object.get("data").getAsJsonObject().keySet()) {
                        final List<Location> locations = new ArrayList<>();
                        for (JsonElement locationJson : object.get("data").getAsJsonObject().get(deviceId).getAsJsonArray()) {
                            Double lat = locationJson.getAsJsonObject().getAsJsonObject("gps_point_coordinates").get("lat").getAsDouble();
                            Double lng = locationJson.getAsJsonObject().getAsJsonObject("gps_point_coordinates").get("lng").getAsDouble();
                            locations.add(new Location(lat, lng));
                        }

                        result.getData().put(deviceId, locations);
                    }
                }
            }

            return result;
        }
    }
}

package sk.valretix.tssmonitoring.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Objects;

/**
 * A GPS point; kept as two doubles so it can be serialized, and handed to the map as a LatLng.
 */
public class Location implements Serializable {
    private final static long serialVersionUID = 1L;
    private final double lat;
    private final double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * This builds a new LatLng on each call. LatLng clamps latitude to -90 through 90 and wraps
     * longitude, so lng 190 becomes -170.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Location location = (Location) o;
        // This is an exact comparison with no tolerance, so 48.1 and 48.1000001 are different
        // points.
        return lat == location.lat && lng == location.lng;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lng);
    }

    @Override
    public String toString() {
        return "Location{" +
                "lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}

// Stands in for the platform's reverse geocoding (android.location.Geocoder, answered on a device by a
// network service), which Robolectric answers with an empty list: a Robolectric shadow, registered in
// src/test/resources/robolectric.properties in place of Robolectric's own ShadowGeocoder. The real
// constructor runs; getFromLocation answers the places of the table stubs/geocoder-places.txt (a path
// relative to the working directory) within RADIUS_METERS of the given coordinates, nearest first and
// at most maxResults, each with its address lines; none near gives an empty list. A table that can't
// be read fails the call with its IOException, as a geocoder without its service does.
package sk.valretix.tssmonitoring.utils;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class PlaceGeocoder {

    static final String PLACES = "stubs/geocoder-places.txt";
    static final double RADIUS_METERS = 200;
    private static final double EARTH_RADIUS_METERS = 6371000;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> near = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(PLACES), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            // Addresses take the default locale, not the locale the Geocoder was built with.
            Address place = new Address(Locale.getDefault());
            place.setLatitude(Double.parseDouble(fields[0].trim()));
            place.setLongitude(Double.parseDouble(fields[1].trim()));
            for (int i = 2; i < fields.length; i++) {
                place.setAddressLine(i - 2, fields[i].trim());
            }
            if (distance(latitude, longitude, place) <= RADIUS_METERS) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> distance(latitude, longitude, place)));
        return near.subList(0, Math.min(maxResults, near.size()));
    }

    /** Great-circle distance in meters (haversine). */
    private static double distance(double latitude, double longitude, Address place) {
        double dLat = Math.toRadians(place.getLatitude() - latitude);
        double dLng = Math.toRadians(place.getLongitude() - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(place.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }
}

// Stand-in for Google Play services' CameraUpdateFactory, which needs the Play services app: the
// camera moves the app asks for. Fitting bounds works out the zoom with Web Mercator math (a world
// 256 dp wide at zoom 0) for the map view's size, or the size given, less the padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Each factory returns a CameraUpdate whose move is worked out only when GoogleMap applies it,
 * against the current camera and the map view's pixel size and density. Fitting bounds takes the
 * smaller of the horizontal and vertical zooms so that both fit, clamps it to 2 to 21, and resets
 * tilt and bearing to 0.
 */
public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.  Either wait until layout has "
                        + "occurred or use newLatLngBounds(LatLngBounds, int, int, int) which allows you to specify "
                        + "the map's dimensions.");
            }
            return fit(bounds, width, height, padding, density);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, mapWidth, mapHeight, density) -> fit(bounds, width, height, padding, density));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        if (east < west) {
            // The bounds cross the 180th meridian.
            east += 1.0;
        }
        double top = Projection.worldY(bounds.northeast.latitude);
        double bottom = Projection.worldY(bounds.southwest.latitude);
        double availableWidth = Math.max(width - 2 * padding, 1) / density;
        double availableHeight = Math.max(height - 2 * padding, 1) / density;
        double zoomX = east > west ? log2(availableWidth / (256.0 * (east - west))) : MAX_ZOOM;
        double zoomY = bottom > top ? log2(availableHeight / (256.0 * (bottom - top))) : MAX_ZOOM;
        LatLng center = new LatLng(Projection.latitude((top + bottom) / 2.0), Projection.longitude((west + east) / 2.0));
        return new CameraPosition(center, clampZoom((float) Math.min(zoomX, zoomY)), 0.0f, 0.0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}

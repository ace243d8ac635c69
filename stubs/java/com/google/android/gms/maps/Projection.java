// Stand-in for Google Play services' maps Projection, which needs the Play services app: converts
// between map and screen positions for one camera position and map view size, with Web Mercator
// math (a world 256 dp wide at zoom 0), as android-maps-utils and the app use it.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double centerX;
    private final double centerY;
    /** Pixels per world width. */
    private final double scale;
    private final int width;
    private final int height;

    /**
     * The camera's tilt and bearing are ignored, but the real Projection takes both into account.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.centerX = worldX(camera.target.longitude);
        this.centerY = worldY(camera.target.latitude);
        this.scale = 256.0 * Math.pow(2.0, camera.zoom) * density;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - centerX;
        // The nearer copy of the world.
        dx -= Math.floor(dx + 0.5);
        double dy = worldY(location.latitude) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx * scale), (int) Math.round(height / 2.0 + dy * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width, 0);
        LatLng nearLeft = fromScreen(0, height);
        LatLng nearRight = fromScreen(width, height);
        double halfWidth = width / 2.0 / scale;
        LatLngBounds bounds;
        if (halfWidth >= 0.5) {
            // The whole world is in view from west to east.
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farRight.latitude, 179.999999));
        } else {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, nearLeft.longitude), new LatLng(farRight.latitude, farRight.longitude));
        }
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    private LatLng fromScreen(double x, double y) {
        double wx = centerX + (x - width / 2.0) / scale;
        double wy = Math.max(0.0, Math.min(1.0, centerY + (y - height / 2.0) / scale));
        return new LatLng(latitude(wy), longitude(wx));
    }

    /** Web Mercator x of a longitude, 0 at 180 W to 1 at 180 E. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Web Mercator y of a latitude, 0 at the north edge to 1 at the south edge. */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360.0 - 180.0;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(2.0 * Math.atan(Math.exp((0.5 - worldY) * 2.0 * Math.PI)) - Math.PI / 2.0);
    }
}

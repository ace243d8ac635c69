/*
 * Wraps a view that must itself be a MapView, with no child lookups; rootView and mapView end up
 * as the same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.MapView;

public final class MapContainerBinding {
    private final MapView rootView;

    public final MapView mapView;

    private MapContainerBinding(MapView rootView, MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @NonNull
    public MapView getRoot() {
        return rootView;
    }

    @NonNull
    public static MapContainerBinding bind(@NonNull View view) {
        // A null view passes the cast and is caught by the check below, while a non-MapView fails
        // the cast first.
        MapView mapView = (MapView) view;
        if (mapView == null) {
            throw new NullPointerException("rootView");
        }
        return new MapContainerBinding(mapView, mapView);
    }
}

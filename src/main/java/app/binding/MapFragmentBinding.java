/*
 * Binds a view that is itself a MapView, storing that one object as both rootView and mapView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.MapView;

public final class MapFragmentBinding {
    private final MapView rootView;

    public final MapView mapView;

    private MapFragmentBinding(MapView rootView, MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @NonNull
    public MapView getRoot() {
        return rootView;
    }

    @NonNull
    public static MapFragmentBinding bind(@NonNull View view) {
        // The cast lets null through to the check below; any other class throws ClassCastException
        // here.
        MapView mapView = (MapView) view;
        if (mapView == null) {
            throw new NullPointerException("rootView");
        }
        return new MapFragmentBinding(mapView, mapView);
    }
}

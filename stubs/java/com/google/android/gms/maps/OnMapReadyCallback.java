// Stand-in for Google Play services' maps OnMapReadyCallback, which needs the Play services app:
// told the map once MapView.getMapAsync has it ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

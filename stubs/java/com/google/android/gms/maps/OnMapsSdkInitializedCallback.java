// Stand-in for Google Play services' maps OnMapsSdkInitializedCallback, which needs the Play services
// app: told which renderer MapsInitializer chose.
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}

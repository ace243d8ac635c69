// Stand-in for Google Play services' maps CameraUpdate, which needs the Play services app: a camera
// move made by CameraUpdateFactory, worked out against the map's size when the map applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}

// Stand-in for Google Play services' maps BitmapDescriptor, which needs the Play services app: the
// image of a marker, here the bitmap itself.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

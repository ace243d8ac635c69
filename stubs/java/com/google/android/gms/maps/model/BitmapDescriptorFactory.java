// Stand-in for Google Play services' maps BitmapDescriptorFactory, which needs the Play services app:
// makes marker images from bitmaps (the app's markers and android-maps-utils' cluster icons).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}

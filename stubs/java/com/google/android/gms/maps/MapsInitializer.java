// Stand-in for Google Play services' MapsInitializer, which needs the Play services app: the first
// call picks the renderer (the preferred one, LATEST by default) and every callback is told it on
// the main looper. Nothing else needs loading for the in-memory map, so it always succeeds.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    /** ConnectionResult.SUCCESS */
    private static final int SUCCESS = 0;

    private static Renderer renderer;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return initialize(context, null, null);
    }

    public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (renderer == null) {
            renderer = preferredRenderer != null ? preferredRenderer : Renderer.LATEST;
        }
        if (callback != null) {
            Renderer chosen = renderer;
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(chosen));
        }
        return SUCCESS;
    }
}

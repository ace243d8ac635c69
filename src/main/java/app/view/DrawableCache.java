/*
 * Holds a raw HashMap of drawables, returned directly for callers to read and fill, and a settable
 * callback that reports a drawable ready at an index.
 */
package app.view;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class DrawableCache {

    public interface DrawableCallback {
        void onDrawableReady(Drawable image, int index);
    }

    private DrawableCallback callback;
    private HashMap drawables = new HashMap();

    public DrawableCallback getCallback() {
        return callback;
    }

    public HashMap getDrawables() {
        return drawables;
    }

    public void setCallback(DrawableCallback callback) {
        this.callback = callback;
    }
}

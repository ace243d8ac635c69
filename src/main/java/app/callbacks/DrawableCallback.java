/*
 * Listener that receives a loaded Drawable together with the SVG string it belongs to.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onIconLoaded(String svg, Drawable drawable);
}

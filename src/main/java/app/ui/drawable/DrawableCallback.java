/*
 * Receives a drawable and its bounds, and reports whether it is ready.
 */
package app.ui.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void setDrawable(Drawable drawable);
    void setBounds(int left, int top, int right, int bottom);
    boolean isReady();
}

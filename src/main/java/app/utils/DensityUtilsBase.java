package app.utils;

import android.content.res.Resources;

public abstract class DensityUtilsBase {

    /**
     * Converts density-independent pixels to pixels with the system display metrics, rounded.
     */
    public static int dpToPx(float dp) {
        // Example: 1.25 dp at density 2.0 is 2.5, which rounds to 3.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

/*
 * Passes dp straight to DensityUtilsBase.dpToPx and returns its pixel result.
 */
package app.utils;

public abstract class DensityUtils extends DensityUtilsBase {

    public static int dpToPx(float dp) {
        return DensityUtilsBase.dpToPx(dp);
    }
}

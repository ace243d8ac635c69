/*
 * Holds one fixed integer drawable resource id in a mutable static field.
 */
package app.resources3;

public abstract class DrawableIds {
    public static int drawableIcon = 2131230817;
}

/*
 * Holds one fixed integer layout resource id in a mutable static field.
 */
package app.resources3;

public abstract class LayoutIds {
    public static int layoutItem = 2131427373;
}

/*
 * Holds two fixed integer dimension resource ids in mutable static fields.
 */
package app.resources3;

public abstract class DimenIds {
    public static int dimenSmall = 2131165303;
    public static int dimenLarge = 2131165304;
}

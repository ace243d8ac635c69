/*
 * Holds three fixed integer style resource ids in mutable static fields.
 */
package app.resources3;

public abstract class StyleIds {
    public static int styleFirst = 2131887212;
    public static int styleSecond = 2131887213;
    public static int styleThird = 2131887214;
}

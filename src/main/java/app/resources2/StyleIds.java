/*
 * Abstract holder of two public, non-final static int ids, read by field name.
 */
package app.resources2;

public abstract class StyleIds {
   public static int style1=2131886092;
   public static int AppTheme=2131887360;
}

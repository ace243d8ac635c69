/*
 * Abstract holder of nine public static int ids; none is final, so readers load the current value
 * at run time instead of a compiled-in constant.
 */
package app.resources2;

public abstract class ColorIds {
   public static int color1=2131558400;
   public static int color2=2131558402;
   public static int color3=2131558404;
   public static int color4=2131558405;
   public static int color5=2131558406;
   /**
    * colorSuccess and colorTextSecondary sit in a lower numeric range than the other seven values.
    */
   public static int colorSuccess=2131034147;
   public static int colorTextSecondary=2131034232;
   public static int notificationsMenu=2131559682;
   public static int overflowMenu=2131559683;
}

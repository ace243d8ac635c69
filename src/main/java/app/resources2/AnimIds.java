/*
 * Abstract holder of two public, non-final static int ids, read by field name.
 */
package app.resources2;

public abstract class AnimIds {
   public static int anim1=2131623936;
   public static int NOTIFICATION_ICON=2131625216;
}

/*
 * Supplies fifteen public, non-final static int ids read by field name, with values 2131166481 to
 * 2131166495 that fill the gap app.resources2.DimenIds leaves between divider and icWebModule.
 */
package common;

/**
 * Drawable ids read by UnitDrivesFragment.
 */
public abstract class DrawableIds {
   public static int fuellingIcon=2131166481;
   public static int pauseMarker=2131166482;
   public static int startMarker=2131166483;
   public static int endMarker=2131166484;
   public static int stopMarker=2131166485;
   public static int footerBackground=2131166486;
   public static int editIcon=2131166487;
   public static int footerBackgroundTypeOne=2131166488;
   public static int stateThumbnail=2131166489;
   /**
    * The mapType fields are not in value order: mapTypeZero is 2131166493 while
    * mapTypeZeroSelected is 2131166490.
    */
   public static int mapTypeZeroSelected=2131166490;
   public static int mapTypeTwo=2131166491;
   public static int mapTypeOne=2131166492;
   public static int mapTypeZero=2131166493;
   public static int mapTypeOneSelected=2131166494;
   public static int mapTypeTwoSelected=2131166495;
}

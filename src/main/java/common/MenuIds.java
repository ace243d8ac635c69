package common;

/**
 * Menu ids read by UnitDrivesFragment.
 */
public abstract class MenuIds {
   /**
    * Non-final, so an assignment changes the id every menu lookup uses.
    */
   public static int fuelling=2131559680;
   public static int driveEdit=2131559681;
}

package app.resources;

/**
 * Attribute ids read by ThemeWrapperHelper.
 */
public abstract class AttrIds {
   /**
    * Non-final statics, so any assignment changes the id every reader sees.
    */
   public static int themeOverlay=2130773504;
   public static int styleOverlay=2130773505;
}

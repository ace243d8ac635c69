/*
 * Holds colour resource IDs as static int fields; MapController passes them to Resources.getColor
 * to colour unit markers by ignition state and to colour route lines. The fields are not final, so
 * assigning one at runtime changes the resource every later lookup uses. The class is abstract and
 * has no methods, so it serves only as a holder for these values.
 */
package app.resources2;

public abstract class ColorResources {

	public static int colorIgnitionOn = 2131034145;
	public static int colorSuccess = 2131034147;
	public static int colorWarning = 2131034177;
	public static int colorInfo = 2131034228;
	public static int colorTextPrimary = 2131034230;
	public static int colorTextSecondary = 2131034232;
	public static int colorBackground = 2131034234;
	public static int colorSurface = 2131034238;
	public static int colorIgnitionStandby = 2131034239;
	public static int colorDivider = 2131034248;
	public static int colorAccentLight = 2131034904;
	public static int colorIgnitionOff = 2131034905;
	public static int colorHighlight = 2131034915;
	public static int colorAccentDark = 2131034922;
	public static int colorBorder = 2131034923;
	public static int colorError = 2131034933;
	public static int colorMapOverlay = 2131034937;
	public static int colorMarkerRoute = 2131034938;
	public static int startMarker = 2131035392;
	public static int endMarker = 2131035393;
	public static int driveTypeOne = 2131035394;
	public static int accent = 2131035395;
	public static int titleText = 2131035396;
	public static int defaultText = 2131035397;
	public static int stopBackground = 2131035398;
	public static int inactive = 2131035399;
}

/*
 * Groups the int ids that other code reads by field name, starting with a numbered dimenN series
 * and followed by named entries. Every field is public, static and non-final, so none is a
 * compile-time constant: readers load the current value at run time, and an assignment anywhere
 * changes what later readers get. The class has no methods or other state, and being abstract it
 * is not instantiated directly.
 */
package app.resources2;

public abstract class DimenIds {
   /**
    * The numbered fields are not in numeric order: dimen1 to dimen21 run from 2131165435 to
    * 2131165507, so code must not assume sorted values or derive one id from another by its index.
    */
   public static int dimen1=2131165435;
   public static int dimen2=2131165437;
   public static int dimen3=2131165438;
   public static int dimen4=2131165439;
   public static int dimen5=2131165440;
   public static int dimen6=2131165442;
   public static int dimen7=2131165443;
   public static int dimen8=2131165446;
   public static int dimen9=2131165455;
   public static int dimen10=2131165456;
   public static int dimen11=2131165459;
   public static int dimen12=2131165472;
   public static int dimen13=2131165489;
   public static int dimen14=2131165490;
   public static int dimen15=2131165491;
   public static int dimen16=2131165492;
   public static int dimen17=2131165493;
   public static int dimen18=2131165494;
   public static int dimen19=2131165495;
   public static int dimen20=2131165496;
   public static int dimen21=2131165507;
   /**
    * The series restarts below dimen1 here, since 2131165314 is 121 less than 2131165435.
    */
   public static int dimen22=2131165314;
   public static int dimen23=2131165326;
   public static int dimen24=2131165327;
   public static int dimen25=2131165328;
   public static int dimen26=2131165329;
   public static int dimen27=2131165330;
   public static int dimen28=2131165392;
   public static int dimen29=2131165393;
   public static int dimen30=2131165394;
   public static int dimen31=2131165395;
   public static int dimen32=2131165396;
   public static int dimen33=2131165405;
   public static int dimen34=2131165406;
   public static int dimen35=2131165407;
   public static int dimen36=2131165408;
   public static int dimen37=2131165413;
   public static int dimen38=2131165414;
   public static int dimen39=2131165422;
   public static int dimen40=2131165423;
   public static int dimen41=2131165425;
   public static int dimen42=2131165426;
   public static int dimen43=2131165428;
   public static int dimen44=2131165429;
   public static int dimen45=2131165430;
   public static int dimen46=2131165432;
   public static int dimen47=2131165434;
   /**
    * From here the values climb from 2131166464 mostly one at a time, but divider (2131166480) to
    * icWebModule (2131166496) skips fifteen values, 2131166481 to 2131166495, which are exactly
    * the values common.DrawableIds uses; a value added here inside that range would repeat one of
    * those.
    */
   public static int levelInfoBackground=2131166464;
   public static int levelWarningBackground=2131166465;
   public static int levelAlarmBackground=2131166466;
   public static int levelCriticalBackground=2131166467;
   public static int DAY_TODAY_BACKGROUND=2131166468;
   public static int DAY_WEEKEND_BACKGROUND=2131166469;
   public static int DAY_WEEKDAY_BACKGROUND=2131166470;
   public static int bluetoothOn=2131166471;
   public static int bluetoothOff=2131166472;
   public static int moduleIconPlaceholder=2131166473;
   public static int callButtonBackground=2131166474;
   public static int ICON_STOP_START=2131166475;
   public static int ICON_STOP=2131166476;
   public static int ICON_PAUSE=2131166477;
   /**
    * LayoutIds also declares unitMarker and routeMarker with different values, so a reference has
    * to name the class it means.
    */
   public static int unitMarker=2131166478;
   public static int routeMarker=2131166479;
   public static int divider=2131166480;
   public static int icWebModule=2131166496;
   public static int icMore=2131166497;
   public static int icDrivesOverflow=2131166498;
   public static int icDrives=2131166499;
   public static int icFuellingOverflow=2131166500;
   public static int icFuelling=2131166501;
   public static int icMapOverflow=2131166502;
   public static int icMap=2131166503;
   public static int icNotificationsOverflow=2131166504;
   public static int icNotifications=2131166505;
   public static int icBleConsoleOverflow=2131166506;
   public static int icBleConsole=2131166507;
   public static int icWebModuleOverflow=2131166508;
   /**
    * The TAB fields are not declared in value order: TAB_ONE_SELECTED_ICON is 2131166511 but
    * TAB_ONE_IDLE_ICON is 2131166514.
    */
   public static int MAP_TYPE_ICON_ON=2131166509;
   public static int MAP_TYPE_ICON_OFF=2131166510;
   public static int TAB_ONE_SELECTED_ICON=2131166511;
   public static int TAB_THREE_IDLE_ICON=2131166512;
   public static int TAB_TWO_IDLE_ICON=2131166513;
   public static int TAB_ONE_IDLE_ICON=2131166514;
   public static int TAB_TWO_SELECTED_ICON=2131166515;
   public static int TAB_THREE_SELECTED_ICON=2131166516;
}

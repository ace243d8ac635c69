/*
 * Lists the int ids that other code reads by field name, first a numbered layoutN series and then
 * named entries in one contiguous block. Each field is public, static and non-final, so callers
 * load its value at run time instead of a compiled-in constant, and an assignment to one field
 * changes it for all readers that follow. Names mix camelCase, snake_case and upper case and are
 * used exactly as they stand.
 */
package app.resources2;

public abstract class LayoutIds {
   /**
    * layout1 to layout23 span 2131427411 to 2131427500, and gaps such as 2131427423 between
    * layout12 and layout13 mean a value cannot be computed from its index.
    */
   public static int layout1=2131427411;
   public static int layout2=2131427412;
   public static int layout3=2131427413;
   public static int layout4=2131427414;
   public static int layout5=2131427415;
   public static int layout6=2131427416;
   public static int layout7=2131427417;
   public static int layout8=2131427418;
   public static int layout9=2131427419;
   public static int layout10=2131427420;
   public static int layout11=2131427421;
   public static int layout12=2131427422;
   public static int layout13=2131427424;
   public static int layout14=2131427425;
   public static int layout15=2131427431;
   public static int layout16=2131427432;
   public static int layout17=2131427433;
   public static int layout18=2131427434;
   public static int layout19=2131427492;
   public static int layout20=2131427493;
   public static int layout21=2131427494;
   public static int layout22=2131427495;
   public static int layout23=2131427500;
   /**
    * layout24 restarts lower at 2131427356, below layout1, so the numbered series as a whole is
    * not sorted.
    */
   public static int layout24=2131427356;
   public static int layout25=2131427357;
   public static int layout26=2131427358;
   public static int layout27=2131427359;
   public static int layout28=2131427361;
   public static int layout29=2131427363;
   public static int layout30=2131427364;
   public static int layout31=2131427365;
   public static int layout32=2131427366;
   public static int layout33=2131427367;
   public static int layout34=2131427369;
   public static int layout35=2131427370;
   public static int layout36=2131427371;
   public static int layout37=2131427392;
   public static int layout38=2131427393;
   public static int layout39=2131427394;
   public static int layout40=2131427395;
   public static int layout41=2131427396;
   public static int layout42=2131427397;
   public static int layout43=2131427398;
   public static int layout44=2131427399;
   public static int layout45=2131427400;
   public static int layout46=2131427401;
   public static int layout47=2131427402;
   public static int layout48=2131427409;
   public static int layout49=2131427410;
   /**
    * From listCard the values step by exactly one, 2131428608 up to 2131428653 for
    * fragment_unit_list, forty-six entries with no gap, so a new entry in this block must take a
    * value not already used.
    */
   public static int listCard=2131428608;
   public static int listItem=2131428609;
   public static int webPage=2131428610;
   public static int m=2131428611;
   public static int q=2131428612;
   public static int v=2131428613;
   public static int fragmentVehicleMap=2131428614;
   public static int o=2131428615;
   public static int l=2131428616;
   public static int u=2131428617;
   public static int frameCard=2131428618;
   public static int scrollForm=2131428619;
   public static int p=2131428620;
   public static int form=2131428621;
   /**
    * pagerTabs and pager_tabs (2131428650) are separate fields with different values, so choosing
    * one by spelling selects a different id.
    */
   public static int pagerTabs=2131428622;
   public static int detail=2131428623;
   public static int n=2131428624;
   public static int s=2131428625;
   public static int r=2131428626;
   public static int drawer=2131428627;
   public static int j=2131428628;
   public static int notification_item=2131428629;
   public static int ITEM_CONSOLE_LOG=2131428630;
   public static int ITEM_FUNCTION=2131428631;
   public static int drive_type_item=2131428632;
   public static int ITEM_CALENDAR_DAY=2131428633;
   public static int group_item=2131428634;
   public static int profile=2131428635;
   public static int module_item=2131428636;
   public static int line_item=2131428637;
   public static int ITEM_CENTER_GROUP=2131428638;
   public static int ITEM_FUELING=2131428639;
   public static int ITEM_DRIVE=2131428640;
   public static int ITEM_STOP_PAUSE=2131428641;
   public static int ITEM_ONLINE_DRIVE=2131428642;
   public static int ITEM_ONLINE_PAUSE=2131428643;
   /**
    * unitMarker and routeMarker share their names with fields in DimenIds but hold other values,
    * so an unqualified or statically imported name must resolve to the intended class.
    */
   public static int unitMarker=2131428644;
   public static int routeMarker=2131428645;
   public static int loadingDialog=2131428646;
   public static int counterMarker=2131428647;
   /**
    * startMarker and endMarker also exist in common.DrawableIds, there with values 2131166483 and
    * 2131166484.
    */
   public static int startMarker=2131428648;
   public static int endMarker=2131428649;
   public static int pager_tabs=2131428650;
   public static int dialogLogout=2131428651;
   public static int fragment_fueling=2131428652;
   public static int fragment_unit_list=2131428653;
}

package resources;

/**
 * View ids read by BaseNavActivity and MainActivity. The pager ones are the ids of the PagerTabsBinding
 * views (DrawableIds.pager*), so a clicked or checked view compares equal.
 */
public abstract class ViewIds {
   /**
    * Non-final statics. If one is reassigned, comparisons with a clicked or checked view's id stop
    * matching.
    */
   public static int logoutInfo=2131232336;
   public static int confirmButton=2131232337;
   public static int cancelButton=2131232338;
   public static int contentFrame=2131232339;
   public static int optionOne=2131232259;
   public static int actionIconOne=2131232265;
   public static int actionIconFour=2131232262;
   public static int actionIconThree=2131232263;
   public static int actionIconTwo=2131232264;
}

package app.resources2;

/**
 * Holds dimension resource ids as plain ints. The fields are static but not final, so javac does
 * not inline them into callers. Every reader sees the current value, and any code can reassign one
 * at runtime. Each value must match the id the resource table gives that entry, or lookups resolve
 * to another dimension or fail.
 */
public abstract class DimenIds {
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
    * The order of declaration is not numeric. dimen22 starts a lower run that climbs back to
    * dimen47, so nothing may rely on index order matching id order.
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
}

package app.resources2;

/**
 * Holds string resource ids. Each must equal the packaged id for its text, or a lookup returns
 * other text or throws.
 */
public abstract class StringIds {
   public static int string1=2131820715;
   public static int string2=2131820747;
   public static int string3=2131820749;
   public static int string4=2131820750;
   public static int string5=2131820816;
   public static int string6=2131820820;
   public static int string7=2131820821;
   public static int string8=2131820824;
   public static int string9=2131820827;
   public static int string10=2131820831;
   public static int string11=2131820838;
   public static int string12=2131820844;
   public static int string13=2131820856;
   public static int string14=2131820857;
   public static int string15=2131820865;
   public static int string16=2131820866;
   public static int string17=2131820877;
   public static int string18=2131820883;
   public static int string19=2131820884;
   public static int string20=2131820885;
   public static int string21=2131820886;
   public static int string22=2131820889;
   public static int string23=2131820891;
   public static int string24=2131820892;
   public static int string25=2131820893;
   public static int string26=2131820894;
   /**
    * From string27 on, the fields alternate between a low run starting at 2131820575 and a high
    * run continuing from 2131820894. For example, string27 is 2131820575 and string28 is
    * 2131820895. Neither field order nor value order can stand in for the other.
    */
   public static int string27=2131820575;
   public static int string28=2131820895;
   public static int string29=2131820576;
   public static int string30=2131820896;
   public static int string31=2131820581;
   public static int string32=2131820900;
   public static int string33=2131820588;
   public static int string34=2131820901;
   public static int string35=2131820589;
   public static int string36=2131820904;
   public static int string37=2131820590;
   public static int string38=2131820907;
   public static int string39=2131820591;
   public static int string40=2131820908;
   public static int string41=2131820592;
   public static int string42=2131820914;
   public static int string43=2131820601;
   public static int string44=2131820915;
   public static int string45=2131820602;
   public static int string46=2131820916;
   public static int string47=2131820632;
   public static int string48=2131820917;
   public static int string49=2131820635;
   public static int string50=2131820922;
   public static int string51=2131820636;
   public static int string52=2131820925;
   public static int string53=2131820637;
   public static int string54=2131820927;
   public static int string55=2131820638;
   public static int string56=2131820928;
   public static int string57=2131820642;
   public static int string58=2131820930;
   public static int string59=2131820647;
   public static int string60=2131820931;
   public static int string61=2131820650;
   public static int string62=2131820933;
   public static int string63=2131820651;
   public static int string64=2131820934;
   public static int string65=2131820653;
   /**
    * From string66 the alternation ends, and only the low run continues, up to string71.
    */
   public static int string66=2131820665;
   public static int string67=2131820666;
   public static int string68=2131820675;
   public static int string69=2131820677;
   public static int string70=2131820678;
   public static int string71=2131820685;
}

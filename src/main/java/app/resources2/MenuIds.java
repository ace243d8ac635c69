/*
 * Abstract holder of two public, non-final static int ids, read by field name.
 */
package app.resources2;

public abstract class MenuIds {
   public static int menu1=2131689472;
   public static int days=2131690752;
}

/*
 * Supplies Kotlin's default platform Random: a PlatformThreadLocalRandom when the device's SDK
 * level is at least UPSIDE_DOWN_CAKE or cannot be read, otherwise whatever the inherited JDK7
 * implementation returns. The SDK level is read once, through reflection, in the static
 * initializer of a nested holder class.
 */
package app.compat;

import android.os.Build;

import kotlin.internal.jdk7.JDK7PlatformImplementations;
import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

public class ApiLevelDelegate extends JDK7PlatformImplementations {

   private final static class SdkIntHolder {

      public static final SdkIntHolder instance = new SdkIntHolder();

      // SDK_INT read reflectively; null when unavailable or not positive
      public static final Integer sdkInt;

      static {
         Integer value;
         try {
            Object sdkIntObj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (sdkIntObj instanceof Integer) {
               value = (Integer) sdkIntObj;
            } else {
               value = null;
            }
         } catch (Throwable ignore) {
            value = null;
         }
         sdkInt = (value != null && value > 0) ? value : null;
      }
   }

   private boolean isApiAtLeast(int api) {
      // A null level counts as new enough, so an unreadable or non-positive SDK_INT also selects
      // the thread-local random.
      return SdkIntHolder.sdkInt == null || SdkIntHolder.sdkInt >= api;
   }

   @Override
   public Random defaultPlatformRandom() {
      return isApiAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? new PlatformThreadLocalRandom() : super.defaultPlatformRandom();
   }
}

package di;

import sk.valretix.tssmonitoring.activities.SplashActivity;

/**
 * Hilt entry point through which the activity component injects SplashActivity.
 */
public interface SplashActivity_GeneratedInjector {
  /**
   * Fills SplashActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectSplashActivity(SplashActivity splashActivity);
}

package di;

import sk.valretix.tssmonitoring.activities.AboutAppActivity;

/**
 * Hilt entry point through which the activity component injects AboutAppActivity.
 */
public interface AboutAppComponent {
  /**
   * Fills AboutAppActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectAboutAppActivity(AboutAppActivity aboutAppActivity);
}

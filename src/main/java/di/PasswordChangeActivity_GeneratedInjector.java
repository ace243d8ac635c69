package di;

import sk.valretix.tssmonitoring.activities.PasswordChangeActivity;

/**
 * Hilt entry point through which the activity component injects PasswordChangeActivity.
 */
public interface PasswordChangeActivity_GeneratedInjector {
  /**
   * Fills PasswordChangeActivity's fields; ActivityComponentBase must keep extending this
   * interface.
   */
  void injectPasswordChangeActivity(PasswordChangeActivity passwordChangeActivity);
}

package di;

import sk.valretix.tssmonitoring.activities.LoginActivity;

/**
 * Hilt entry point through which the activity component injects LoginActivity.
 */
public interface LoginComponent {
  /**
   * Fills LoginActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectLoginActivity(LoginActivity loginActivity);
}

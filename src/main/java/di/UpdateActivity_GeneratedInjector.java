package di;

import sk.valretix.tssmonitoring.activities.UpdateActivity;

/**
 * Hilt entry point through which the activity component injects UpdateActivity.
 */
public interface UpdateActivity_GeneratedInjector {
  /**
   * Fills UpdateActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectUpdateActivity(UpdateActivity updateActivity);
}

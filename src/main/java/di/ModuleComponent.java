package di;

import sk.valretix.tssmonitoring.activities.ModuleActivity;

/**
 * Hilt entry point through which the activity component injects ModuleActivity.
 */
public interface ModuleComponent {
  /**
   * Fills ModuleActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectModuleActivity(ModuleActivity moduleActivity);
}

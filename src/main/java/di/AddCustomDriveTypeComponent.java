package di;

import sk.valretix.tssmonitoring.activities.AddCustomDriveTypeActivity;

/**
 * Hilt entry point through which the activity component injects AddCustomDriveTypeActivity.
 */
public interface AddCustomDriveTypeComponent {
  /**
   * Fills AddCustomDriveTypeActivity's fields; ActivityComponentBase must keep extending this.
   */
  void injectAddCustomDriveTypeActivity(AddCustomDriveTypeActivity addCustomDriveTypeActivity);
}

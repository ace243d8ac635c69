package di;

import sk.valretix.tssmonitoring.activities.DriveTypesActivity;

/**
 * Hilt entry point through which the activity component injects DriveTypesActivity.
 */
public interface DriveTypesComponent {
  /**
   * Fills DriveTypesActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectDriveTypesActivity(DriveTypesActivity driveTypesActivity);
}

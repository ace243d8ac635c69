package di;

import sk.valretix.tssmonitoring.activities.UnitActivity;

/**
 * Hilt entry point through which the activity component injects UnitActivity.
 */
public interface UnitActivity_GeneratedInjector {
  /**
   * Fills UnitActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectUnitActivity(UnitActivity unitActivity);
}

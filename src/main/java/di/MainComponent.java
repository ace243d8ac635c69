package di;

import sk.valretix.tssmonitoring.activities.MainActivity;

/**
 * Hilt entry point through which the activity component injects MainActivity.
 */
public interface MainComponent {
  /**
   * Fills MainActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectMainActivity(MainActivity mainActivity);
}

package di;

import sk.valretix.tssmonitoring.activities.NotificationActivity;

/**
 * Hilt entry point through which the activity component injects NotificationActivity.
 */
public interface NotificationComponent {
  /**
   * Fills NotificationActivity's fields; ActivityComponentBase must keep extending this interface.
   */
  void injectNotificationActivity(NotificationActivity notificationActivity);
}

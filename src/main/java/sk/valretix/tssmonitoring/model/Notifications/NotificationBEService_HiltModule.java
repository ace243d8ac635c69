package sk.valretix.tssmonitoring.model.Notifications;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Binds {@link NotificationBEService_AssistedFactory} as the worker factory of {@link NotificationBEService}.
 */
public interface NotificationBEService_HiltModule {
  /**
   * Exposes the assisted factory under the WorkerAssistedFactory type.
   */
  WorkerAssistedFactory bind(
      NotificationBEService_AssistedFactory factory
  );
}

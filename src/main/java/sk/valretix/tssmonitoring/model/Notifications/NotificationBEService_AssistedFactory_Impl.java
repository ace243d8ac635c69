/*
 * Implements the assisted factory by passing the Context and WorkerParameters on to
 * NotificationBEService_Factory, which adds the injected dependencies.
 */
package sk.valretix.tssmonitoring.model.Notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class NotificationBEService_AssistedFactory_Impl implements NotificationBEService_AssistedFactory {
  private final NotificationBEService_Factory delegateFactory;

  NotificationBEService_AssistedFactory_Impl(NotificationBEService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotificationBEService create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Wraps a single instance in a Provider, so every get returns that same factory object.
   */
  public static Provider<NotificationBEService_AssistedFactory> create(NotificationBEService_Factory delegateFactory) {
    return InstanceFactory.create(new NotificationBEService_AssistedFactory_Impl(delegateFactory));
  }
}

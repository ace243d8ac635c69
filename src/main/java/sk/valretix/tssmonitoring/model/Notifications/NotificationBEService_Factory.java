/*
 * Builds NotificationBEService workers by combining the per-call Context and WorkerParameters with
 * an api, an app and preferences taken from three providers.
 */
package sk.valretix.tssmonitoring.model.Notifications;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import app.network.TssApi;

import sk.valretix.tssmonitoring.BaseApp;

public final class NotificationBEService_Factory {
  private final Provider<TssApi> apiProvider;

  private final Provider<BaseApp> baseAppProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NotificationBEService_Factory(Provider<TssApi> apiProvider, Provider<BaseApp> baseAppProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.baseAppProvider = baseAppProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Calls each provider on every get, so each worker receives whatever the providers return at
   * that moment; this factory caches nothing.
   */
  public NotificationBEService get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, apiProvider.get(), baseAppProvider.get(), sharedPreferencesProvider.get());
  }

  public static NotificationBEService_Factory create(Provider<TssApi> apiProvider,
      Provider<BaseApp> baseAppProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NotificationBEService_Factory(apiProvider, baseAppProvider, sharedPreferencesProvider);
  }

  /**
   * Constructs the worker directly from the given values, without going through any provider.
   */
  public static NotificationBEService newInstance(Context context, WorkerParameters workerParams,
      TssApi api, BaseApp baseApp, SharedPreferences sharedPreferences) {
    return new NotificationBEService(context, workerParams, api, baseApp, sharedPreferences);
  }
}

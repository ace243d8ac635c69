/*
 * Injects dependencies into the password-change activity. The constructor registers a
 * context-available listener that calls inject(). inject() runs once per instance: it gets the
 * component from the lazily built component manager, casts it to the activity's injector and
 * passes the activity in to fill its fields. The same manager also backs generatedComponent() and
 * the Hilt view-model factory.
 */
package sk.valretix.tssmonitoring.activities;

import di.PasswordChangeActivity_GeneratedInjector;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class Hilt_PasswordChangeActivity extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager() never sees a half-built
   * manager from another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Lets inject() run the injector at most once per instance.
   */
  private boolean injected = false;

  Hilt_PasswordChangeActivity() {
    super();
    // Registering here, before any lifecycle callback, ensures injection runs as soon as the
    // activity's context is available.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check inside the lock stops two racing threads from each creating a
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager instance; this method is intended for use in the
   * implementation of getComponentManager().
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a reentrant call made during injection returns at
      // once.
      injected = true;
      ((PasswordChangeActivity_GeneratedInjector) generatedComponent()).injectPasswordChangeActivity((PasswordChangeActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory in Hilt's activity factory, which is passed the inherited
    // factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

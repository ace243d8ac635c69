/*
 * Injects dependencies into the update activity, which extends BaseNavActivity. A
 * context-available listener added in the constructor calls inject(). That method fills the
 * activity's fields once per instance, using the component of a component manager that is created
 * on first demand under a lock. That manager also supplies generatedComponent() and the Hilt
 * view-model factory.
 */
package sk.valretix.tssmonitoring.activities;

import di.UpdateActivity_GeneratedInjector;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class Hilt_UpdateActivity extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking below publishes the manager safely across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops the update injector from being applied twice to one instance.
   */
  private boolean injected = false;

  Hilt_UpdateActivity() {
    super();
    // The listener must exist before the activity's context is attached, or inject() would never
    // be triggered.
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
        // Checked again under the lock, so exactly one manager is created.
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
    // Set first, so reentry during injection becomes a no-op.
    if (!injected) {
      injected = true;
      ((UpdateActivity_GeneratedInjector) generatedComponent()).injectUpdateActivity((UpdateActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes view model creation through Hilt's activity factory, which is given the inherited
    // factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

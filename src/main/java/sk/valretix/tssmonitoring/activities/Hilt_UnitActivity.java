/*
 * Injects dependencies into the unit detail activity, which builds on BaseNavActivity. The
 * constructor adds a context-available listener that triggers inject(). inject() fills the
 * activity's fields once: it casts the component of a lazily created, lock-guarded component
 * manager to the unit injector. generatedComponent() and the default view-model factory go through
 * the same manager.
 */
package sk.valretix.tssmonitoring.activities;

import di.UnitActivity_GeneratedInjector;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class Hilt_UnitActivity extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile for safe publication under the double-checked locking in componentManager().
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures the unit injector is applied to this instance only once.
   */
  private boolean injected = false;

  Hilt_UnitActivity() {
    // The superclass constructor still runs implicitly, so the listener is added after the base
    // activity is built.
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
        // The inner null check prevents a second manager when two threads pass the outer check
        // together.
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
      // Marked before injecting, so a nested call cannot inject twice.
      injected = true;
      ((UnitActivity_GeneratedInjector) generatedComponent()).injectUnitActivity((UnitActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Uses Hilt's activity factory, passing the inherited factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

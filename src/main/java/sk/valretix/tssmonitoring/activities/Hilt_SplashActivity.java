/*
 * Injects dependencies into the splash activity, which extends AppCompatActivity directly. A
 * listener registered in the constructor calls inject() once the context is available. inject()
 * runs once per instance: it takes the component from a component manager that is created lazily
 * under a lock, casts it to the splash injector and fills the activity's fields. The same manager
 * serves generatedComponent() and the view-model factory.
 */
package sk.valretix.tssmonitoring.activities;

import di.SplashActivity_GeneratedInjector;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class Hilt_SplashActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager() publishes a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flag that keeps inject() from running the injector more than once.
   */
  private boolean injected = false;

  Hilt_SplashActivity() {
    super();
    // Hooking in at construction means injection happens when the context first becomes available,
    // with no subclass code required.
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
        // Rechecked under the lock so that concurrent first calls share one manager.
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
      // Set before the injector call, so reentering inject() during injection does nothing.
      injected = true;
      ((SplashActivity_GeneratedInjector) generatedComponent()).injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models are resolved through Hilt's activity factory, which receives the inherited
    // factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

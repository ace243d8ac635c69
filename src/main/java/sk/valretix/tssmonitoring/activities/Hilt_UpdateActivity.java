package sk.valretix.tssmonitoring.activities;

import di.UpdateActivity_GeneratedInjector;

import H4.d_2;

import android.content.Context;

import androidx.lifecycle.I_2;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Hilt base for UpdateActivity; lazily builds the component manager and injects members once.
 */
abstract class Hilt_UpdateActivity extends BaseNavActivity implements H4.b_2 {
  /**
   * Volatile backs the double-checked locking in getComponentManager.
   */
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_UpdateActivity() {
    super();
    // Registering here makes injection happen when the context arrives, before subclass code runs.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    H(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  protected void inject() {
    // Repeated callbacks do not inject twice.
    if (!injected) {
      injected = true;
      ((UpdateActivity_GeneratedInjector) g()).injectUpdateActivity((UpdateActivity) d_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return getComponentManager().g();
  }

  @Override
  public I_2.b_2 l() {
    return F4.a_2.a(this, super.l());
  }
}

package sk.valretix.tssmonitoring.activities;

import di.UnitActivity_GeneratedInjector;

import H4.d_2;

import android.content.Context;

import androidx.lifecycle.I_2;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Hilt base for UnitActivity; creates the component manager lazily and injects members once.
 */
abstract class Hilt_UnitActivity extends BaseNavActivity implements H4.b_2 {
  /**
   * Volatile so a manager created under the lock is seen fully built by readers outside it.
   */
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_UnitActivity() {
    // Injection is hooked to the context-available callback, ahead of any use of injected fields.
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
    // Injection runs at most once per instance.
    if (!injected) {
      injected = true;
      ((UnitActivity_GeneratedInjector) g()).injectUnitActivity((UnitActivity) d_2.a(this));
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

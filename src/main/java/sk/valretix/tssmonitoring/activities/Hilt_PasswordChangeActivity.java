package sk.valretix.tssmonitoring.activities;

import di.PasswordChangeActivity_GeneratedInjector;

import H4.d_2;

import android.content.Context;

import androidx.lifecycle.I_2;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Hilt base for PasswordChangeActivity: holds the lazily created component manager and performs
 * member injection once per instance.
 */
abstract class Hilt_PasswordChangeActivity extends BaseNavActivity implements H4.b_2 {
  /**
   * Volatile so the double-checked locking in getComponentManager publishes a fully built manager
   * to other threads.
   */
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PasswordChangeActivity() {
    super();
    // The listener is registered in the constructor so injection runs when the activity gets its
    // context, before subclass code reads injected fields.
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
    // Guards against a second injection if the listener fires more than once.
    if (!injected) {
      injected = true;
      ((PasswordChangeActivity_GeneratedInjector) g()).injectPasswordChangeActivity((PasswordChangeActivity) d_2.a(this));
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

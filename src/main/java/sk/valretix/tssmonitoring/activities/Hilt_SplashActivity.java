package sk.valretix.tssmonitoring.activities;

import di.SplashActivity_GeneratedInjector;

import H4.d_2;

import android.content.Context;

import androidx.lifecycle.I_2;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Hilt base for SplashActivity; same lazy component manager and one-time injection as the other
 * activity bases.
 */
abstract class Hilt_SplashActivity extends androidx.appcompat.app.c_2 implements H4.b_2 {
  /**
   * Volatile is required for the double-checked locking below to be correct.
   */
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SplashActivity() {
    super();
    // Registered in the constructor so injection happens as soon as a context is available.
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
    // The injected flag makes repeated callbacks a no-op.
    if (!injected) {
      injected = true;
      ((SplashActivity_GeneratedInjector) g()).injectSplashActivity((SplashActivity) d_2.a(this));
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

package sk.valretix.tssmonitoring.fragments.main;

import F4.a_2;

import H4.c_2;
import H4.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.I_2;

import dagger.hilt.android.internal.managers.f_2;

import sk.valretix.tssmonitoring.fragments.SpotlightFragment;

/**
 * Hilt base for MainMapFragment: wraps the fragment's context so injection and layout inflation
 * use the fragment component.
 */
abstract class Hilt_MainMapFragment extends SpotlightFragment implements H4.b_2 {
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Created once and reused afterwards, so it keeps the first activity it sees.
      componentContext = f_2.b(super.v(), this);
    }
  }

  @Override
  public LayoutInflater C0(Bundle savedInstanceState) {
    LayoutInflater result = super.C0(savedInstanceState);
    // Inflating through the wrapped context lets views resolve bindings from the fragment's
    // component.
    return LayoutInflater.from(f_2.c(result, this));
  }

  public final f_2 getComponentManager() {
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
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainMapFragment_GeneratedInjector) g()).inject((MainMapFragment) d_2.a(this));
    }
  }

  @Override
  public final Object g() {
    return getComponentManager().g();
  }

  @Override
  public I_2.b_2 l() {
    return a_2.b(this, super.l());
  }

  @Override
  public void p0(Activity activity) {
    super.p0(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects a second attach to a different activity, which happens when a retained fragment is
    // reused.
    c_2.c(wrappedContext == null || f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void q0(Context context) {
    super.q0(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public Context v() {
    // Returns null before the fragment is attached instead of building a wrapper over a null
    // context.
    if (super.v() == null  && componentContext == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

/*
 * Adds Hilt field injection to a SpotlightFragment subclass whose runtime type must be
 * FuelingFragment. The first attach wraps the host context, builds the component manager on
 * demand, and injects once through FuelingFragmentInjector. getContext and the layout inflater
 * then expose the wrapped context, and view model creation goes through Hilt's fragment factory.
 */
package app.drives.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class FuelingHiltBaseFragment
    extends sk.valretix.tssmonitoring.fragments.SpotlightFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Wrapped host context, built on first need and kept afterwards.
   */
  private ContextWrapper baseContext;
  /**
   * Volatile so the unlocked read in componentManager() sees a completely built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock;
  /**
   * Ensures only the first attach injects.
   */
  private boolean injected;

  FuelingHiltBaseFragment() {
    componentLock = new Object();
    injected = false;
  }

  private void ensureContextWrapper() {
    // Created once; later attaches keep it, and the check in onAttach(Activity) guards against a
    // different activity.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater resolve against the wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the manager is created once under componentLock, and later calls
    // skip the lock entirely.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting so a reentrant call skips. The cast assumes this object is a
      // FuelingFragment and the component implements FuelingFragmentInjector.
      injected = true;
      ((FuelingFragmentInjector) generatedComponent()).inject(
          (FuelingFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null on the first attach, so the check passes; on later attaches it requires the activity
    // inside the old wrapper to be this one.
    ContextWrapper wrapper = baseContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // Wrapper first, then injection, matching onAttach(Context).
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Null before the first attach and again once detached.
    if (super.getContext() == null) {
      return null;
    }
    // Hands out the wrapper rather than the host context while attached.
    ensureContextWrapper();
    return baseContext;
  }
}

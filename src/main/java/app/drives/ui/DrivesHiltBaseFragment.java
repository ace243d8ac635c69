/*
 * Adds Hilt field injection to a SpotlightFragment subclass whose runtime type must be
 * DrivesFragment. The first attach wraps the host context, builds the component manager on demand,
 * and injects once through DrivesFragmentInjector. After that, getContext and the layout inflater
 * expose the wrapped context, and view models come from Hilt's fragment factory.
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

abstract class DrivesHiltBaseFragment
    extends sk.valretix.tssmonitoring.fragments.SpotlightFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Wrapped host context, built on first need and reused afterwards.
   */
  private ContextWrapper baseContext;
  /**
   * Volatile so the unlocked null check in componentManager() cannot see a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock;
  /**
   * Guards injectIfNeeded so only the first of the attach calls injects.
   */
  private boolean injected;

  DrivesHiltBaseFragment() {
    componentLock = new Object();
    injected = false;
  }

  private void ensureContextWrapper() {
    // Never replaced once set, so the check in onAttach(Activity) compares a new activity against
    // the first one.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context through this wrapped inflater.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once set, and the inner check stops
    // two threads that both saw null from creating two managers.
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
      // The flag flips before inject so that a nested call cannot inject twice. The cast requires
      // this object to be a DrivesFragment.
      injected = true;
      ((DrivesFragmentInjector) generatedComponent()).inject(
          (DrivesFragment) UnsafeCasts.unsafeCast(this));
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
    // Captured before ensureContextWrapper runs, so it is null on the first attach and the state
    // check passes.
    ContextWrapper wrapper = baseContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // The wrapper is created before injection because the component is reached through this
    // fragment.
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
    // Once attached, callers receive the wrapper, not the host context.
    ensureContextWrapper();
    return baseContext;
  }
}

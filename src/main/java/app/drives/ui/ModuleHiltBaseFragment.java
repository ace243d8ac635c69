/*
 * Adds Hilt field injection to a SpotlightFragment subclass whose runtime type must be
 * ModuleFragment. The first attach wraps the host context, lazily creates the component manager,
 * and injects once through ModuleFragmentInjector. getContext and the layout inflater then return
 * the wrapped context, and view models are made by Hilt's fragment factory.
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

abstract class ModuleHiltBaseFragment
    extends sk.valretix.tssmonitoring.fragments.SpotlightFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Wrapped host context, created on first need and never replaced.
   */
  private ContextWrapper baseContext;
  /**
   * Volatile so the unlocked first check in componentManager() sees a fully published manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock;
  /**
   * Prevents repeat injection across the two onAttach overloads and any later attach.
   */
  private boolean injected;

  ModuleHiltBaseFragment() {
    componentLock = new Object();
    injected = false;
  }

  private void ensureContextWrapper() {
    // Only the first call creates it, so the original activity stays wrapped for later checks.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapped inflater passes the wrapped context to every view it inflates.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking, with componentLock serialising the one creation.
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
      // Flipped before injecting so nested calls do nothing. The cast requires the runtime type
      // ModuleFragment.
      injected = true;
      ((ModuleFragmentInjector) generatedComponent()).inject(
          (ModuleFragment) UnsafeCasts.unsafeCast(this));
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
    // Any wrapper from a previous attach; null the first time, which makes the state check pass.
    ContextWrapper wrapper = baseContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // Creates the wrapper before injecting, so the component sees the wrapped context.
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
    // Returns the wrapper instead of the raw host context.
    ensureContextWrapper();
    return baseContext;
  }
}

/*
 * Adds Hilt field injection to a SpotlightFragment subclass whose runtime type must be
 * NotificationsFragment. The first attach wraps the host context, lazily builds the component
 * manager, and injects once through NotificationsFragmentInjector, which fills the fields
 * NotificationsFragment reads in onCreate. getContext and the layout inflater then hand out the
 * wrapped context, and view models come from Hilt's fragment factory.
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

abstract class NotificationsHiltBaseFragment
    extends sk.valretix.tssmonitoring.fragments.SpotlightFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Wrapped host context, built on first need and kept afterwards.
   */
  private ContextWrapper baseContext;
  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock;
  /**
   * Makes injection happen once, even though every attach calls injectIfNeeded.
   */
  private boolean injected;

  NotificationsHiltBaseFragment() {
    componentLock = new Object();
    injected = false;
  }

  private void ensureContextWrapper() {
    // Never replaced once created, which is why onAttach(Activity) rejects a different activity.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: one creation under componentLock, and no locking once the manager is
    // set.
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
      // Set first so a reentrant call skips. The cast requires this object to be a
      // NotificationsFragment.
      injected = true;
      ((NotificationsFragmentInjector) generatedComponent()).inject(
          (NotificationsFragment) UnsafeCasts.unsafeCast(this));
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
    // Null on the first attach, so the check passes; afterwards, the activity inside the old
    // wrapper must match.
    ContextWrapper wrapper = baseContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // Wrapper before injection, the same order as the Context overload.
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
    // Hands out the wrapper rather than the host context.
    ensureContextWrapper();
    return baseContext;
  }
}

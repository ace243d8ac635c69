/*
 * Adds Hilt field injection to a SpotlightFragment subclass whose runtime type must be
 * DrivesBookFragment. On attach, the host context is wrapped once by FragmentComponentManager, the
 * component manager is built lazily, and the fragment is injected exactly once through
 * DrivesBookFragmentInjector. getContext and onGetLayoutInflater hand out wrapped contexts so
 * lookups resolve through the fragment's component. View models are created through Hilt's
 * fragment factory.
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

abstract class DrivesBookHiltBaseFragment
    extends sk.valretix.tssmonitoring.fragments.SpotlightFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Wrapped host context, created on first need and then kept for the fragment's lifetime.
   */
  private ContextWrapper baseContext;
  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock;
  /**
   * Stops a second injection, since both onAttach overloads and any later attach call
   * injectIfNeeded.
   */
  private boolean injected;

  DrivesBookHiltBaseFragment() {
    componentLock = new Object();
    injected = false;
  }

  private void ensureContextWrapper() {
    // Creates the wrapper only once, so a later attach keeps the first wrapper; onAttach(Activity)
    // checks that the activity still matches.
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater itself so views inflated by this fragment see the wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager is set, and the
    // inner check stops two racing threads from each building one.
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
      // Set before inject so that a reentrant call during injection returns at once. The cast
      // assumes this instance is a DrivesBookFragment and that the component implements
      // DrivesBookFragmentInjector.
      injected = true;
      ((DrivesBookFragmentInjector) generatedComponent()).inject(
          (DrivesBookFragment) UnsafeCasts.unsafeCast(this));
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
    // Reads any wrapper from an earlier attach. On the first attach it is null and the check
    // passes; later, the activity inside the old wrapper must be this one.
    ContextWrapper wrapper = baseContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // The wrapper must exist before injection, so the two calls stay in this order.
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
    // Returns the wrapper rather than the raw host context.
    ensureContextWrapper();
    return baseContext;
  }
}

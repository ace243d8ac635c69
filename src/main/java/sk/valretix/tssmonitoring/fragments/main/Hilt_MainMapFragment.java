/*
 * Injects dependencies into the map fragment when it attaches. Each onAttach builds a component
 * context wrapper around the host context, then calls inject(). inject() fills the fields once,
 * using the component of a component manager that is created lazily under a lock. getContext()
 * returns that wrapper, and the layout inflater is rebuilt over a wrapped context, so both resolve
 * through the fragment's component.
 */
package sk.valretix.tssmonitoring.fragments.main;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import sk.valretix.tssmonitoring.fragments.SpotlightFragment;

abstract class Hilt_MainMapFragment extends SpotlightFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Created lazily by ensureComponentContext and kept afterwards; getContext() returns it instead
   * of the raw host context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built only once: every later attach or getContext() call reuses the same wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by the fragment get a context wrapped for this fragment, so they resolve
    // through its component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(result, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    // A second null check inside the lock ensures that concurrent first calls create only one
    // manager.
    return componentManager;
  }

  /**
   * Creates a new component manager instance; this method is intended for use in the
   * implementation of getComponentManager().
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach overload, or any reentrant call,
      // does not inject again.
      injected = true;
      ((MainMapFragment_GeneratedInjector) generatedComponent()).inject((MainMapFragment) UnsafeCasts.unsafeCast(this));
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
    ContextWrapper wrappedContext = componentContext;
    // A repeat attach passes only if the stored wrapper belongs to the same activity; otherwise
    // checkState throws IllegalStateException with this message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    // Injection happens only after the wrapper exists, because the component manager needs the
    // attached context.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // Covers hosts that deliver only the Context overload; the injected flag makes a second call
    // harmless.
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null only while detached with no wrapper yet. Once a wrapper exists it is returned
    // even after detach.
    if (super.getContext() == null  && componentContext == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }
}

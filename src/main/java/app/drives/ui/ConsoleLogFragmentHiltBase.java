/*
 * Hilt base for ConsoleLogFragment. It lazily builds a FragmentComponentManager and wraps both the
 * fragment's context and its layout inflater with Hilt's fragment context wrapper. Fields are
 * injected once, when the fragment first attaches. Each onAttach variant first creates the wrapper
 * and then calls inject, which casts the generated component to ConsoleLogFragmentInjector and
 * hands it the fragment. getContext returns the wrapper instead of the host context, and null
 * while detached.
 */
package app.drives.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import sk.valretix.tssmonitoring.fragments.SpotlightFragment;

abstract class ConsoleLogFragmentHiltBase extends SpotlightFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a later onAttach after detach and reattach never injects a
     * second time.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater handed out by this fragment is wrapped, so views inflated through it see
        // the Hilt context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
     * and the lock ensures that concurrent first calls create only one.
     */
    public final FragmentComponentManager componentManager() {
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

    protected void inject() {
        if (!injected) {
            injected = true;
            ConsoleLogFragmentInjector injector = (ConsoleLogFragmentInjector) generatedComponent();
            injector.inject((ConsoleLogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is created once and reused, so attaching the same instance to a different
        // activity would leave it bound to the old one; this check fails instead.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, so callers never get a wrapper around a missing base
        // context.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}

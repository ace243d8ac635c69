/*
 * Builds its FragmentComponentManager lazily on first request and injects fields on the first
 * attach. Both onAttach overloads create the context wrapper before calling inject, which casts
 * the generated component to the injector interface and passes in this instance cast as
 * UnitDrivesFragment. The wrapper also replaces the context returned by getContext and backs every
 * layout inflater. The cached wrapper and the injected flag are the only state shared between
 * attaches.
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

/**
 * Hilt plumbing that injects a UnitDrivesFragment through UnitDrivesFragmentInjector.
 */
abstract class UnitDrivesHiltBaseFragment extends SpotlightFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set true before injecting, so each instance is injected at most once even across repeated
     * attaches.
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
        // A fresh wrapper is built around each inflater the superclass returns, so views inflated
        // here see the Hilt context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    /**
     * Double-checked locking on componentLock. Because the field is volatile, a reader outside the
     * lock never sees a half-built manager.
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
            UnitDrivesFragmentInjector injector = (UnitDrivesFragmentInjector) generatedComponent();
            injector.inject((UnitDrivesFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
        // Guards the single cached wrapper: attaching to an activity other than the one it was
        // built for fails here.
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
        // Returns null when detached; otherwise the wrapper is created on demand and returned in
        // place of the host context.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}

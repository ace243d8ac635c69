/*
 * Hilt base for DriveFragment. On first use it builds a FragmentComponentManager under a lock. It
 * wraps the host context and every layout inflater in Hilt's fragment context wrapper. On the
 * first attach it injects fields by casting the generated component to DriveFragmentInjector. Both
 * onAttach overloads create the wrapper before injecting. getContext returns the wrapper, or null
 * when the fragment has no host context.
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

abstract class DriveFragmentHiltBase extends SpotlightFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Flipped before injection, so reattaching an already injected instance skips the injector.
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
        // Wrapping the inflater means views inflated for this fragment resolve the Hilt context
        // rather than the plain activity.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    /**
     * The volatile read avoids locking once the manager exists. The synchronized recheck keeps
     * racing first calls from creating two managers.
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
            DriveFragmentInjector injector = (DriveFragmentInjector) generatedComponent();
            injector.inject((DriveFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
        // Only a matching activity may reuse the existing wrapper. A retained instance moved to a
        // new activity fails here instead of keeping a stale context.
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
        // Null while detached. Otherwise the lazily created wrapper is returned.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}

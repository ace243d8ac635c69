/*
 * Hilt injection base for ModuleActivity. The constructor registers a context-available listener
 * that runs during super.onCreate. The listener calls injectOnce, which obtains the
 * ModuleComponent from a lazily created ActivityComponentManager and injects the activity. Because
 * of this, BaseNavActivity.onCreate finds its injected fields, such as preferences, already set.
 */
package sk.valretix.tssmonitoring.activities;

import di.ModuleComponent;

import android.content.Context;

abstract class ModuleHiltBase extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so that a non-null value read outside the lock refers to a fully constructed
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    ModuleHiltBase() {
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // First use only: a thread that loses the race finds the manager already set at the inner
        // check and reuses it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectOnce() {
        // The flag is raised first, so injection never runs twice on one instance.
        if (!injected) {
            injected = true;
            ModuleComponent component = (ModuleComponent) generatedComponent();
            // Throws ClassCastException unless this instance is a ModuleActivity.
            component.injectModuleActivity(((ModuleActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Layers Hilt's activity factory over the inherited default factory, which it falls back
        // to.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

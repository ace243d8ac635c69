/*
 * Wires Hilt injection into AddCustomDriveTypeActivity. A context-available listener, registered
 * in the constructor, runs during super.onCreate. It calls injectOnce, which gets the activity
 * component from a lazily created ActivityComponentManager. The component then fills the inherited
 * BaseNavActivity fields before BaseNavActivity.onCreate uses preferences.
 */
package sk.valretix.tssmonitoring.activities;

import di.AddCustomDriveTypeComponent;

import android.content.Context;

abstract class AddCustomDriveTypeHiltBase extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so the first null test in componentManager can skip the lock safely once the
     * manager has been published.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    AddCustomDriveTypeHiltBase() {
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
        if (componentManager == null) {
            // The lock is taken only on first use; the inner re-check keeps a racing thread from
            // creating a second manager.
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
        // The flag is raised before the component call, so injection happens once per activity
        // instance even if the listener fires again.
        if (!injected) {
            injected = true;
            AddCustomDriveTypeComponent component = (AddCustomDriveTypeComponent) generatedComponent();
            // Requires the runtime class to be AddCustomDriveTypeActivity; otherwise the cast
            // throws.
            component.injectAddCustomDriveTypeActivity(((AddCustomDriveTypeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The view-model factory is Hilt's activity factory, with the inherited factory as its
        // delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

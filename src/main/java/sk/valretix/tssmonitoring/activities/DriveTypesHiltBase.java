/*
 * Hilt injection base for DriveTypesActivity. The listener registered in the constructor is called
 * by ComponentActivity inside super.onCreate. It triggers injectOnce, which casts the component
 * from a lazily built ActivityComponentManager and injects the activity. This way the inherited
 * fields, including preferences, are set before BaseNavActivity.onCreate needs them.
 */
package sk.valretix.tssmonitoring.activities;

import di.DriveTypesComponent;

import android.content.Context;

abstract class DriveTypesHiltBase extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so that the unlocked read in componentManager is safe once the manager exists.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    DriveTypesHiltBase() {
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
        // Only the first calls take the lock; the inner null check stops a second manager from
        // being created.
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
        // The flag is raised before the inject call, so repeated dispatches inject only once.
        if (!injected) {
            injected = true;
            DriveTypesComponent component = (DriveTypesComponent) generatedComponent();
            // This instance must be a DriveTypesActivity, or the cast throws.
            component.injectDriveTypesActivity(((DriveTypesActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory in Hilt's activity factory, which falls back to it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

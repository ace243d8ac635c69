/*
 * Sets up Hilt injection for MainActivity. A listener added in the constructor fires when
 * ComponentActivity dispatches context availability inside super.onCreate. It then runs
 * injectOnce, which takes the MainComponent from a lazily made ActivityComponentManager and
 * injects the activity, filling BaseNavActivity's fields before its onCreate body.
 */
package sk.valretix.tssmonitoring.activities;

import di.MainComponent;

import android.content.Context;

abstract class MainHiltBase extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so the lock-free first check in componentManager observes a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    MainHiltBase() {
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
        // The lock is taken only while no manager exists, and the re-check inside it keeps
        // creation to a single instance.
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
        // The flag is raised before injecting, so a repeated call returns without injecting again.
        if (!injected) {
            injected = true;
            MainComponent component = (MainComponent) generatedComponent();
            // Requires this object to be a MainActivity, or the cast throws.
            component.injectMainActivity(((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is returned, with the inherited factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

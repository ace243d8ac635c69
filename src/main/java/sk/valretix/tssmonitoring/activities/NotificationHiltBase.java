/*
 * Sets up Hilt injection for NotificationActivity. The constructor registers a listener that
 * ComponentActivity calls during super.onCreate. The listener runs injectOnce, which casts the
 * component from a lazily built ActivityComponentManager to NotificationComponent and injects the
 * activity. This leaves BaseNavActivity's fields ready before its onCreate uses preferences.
 */
package sk.valretix.tssmonitoring.activities;

import di.NotificationComponent;

import android.content.Context;

abstract class NotificationHiltBase extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so the double-checked read in componentManager never sees a partly constructed
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    NotificationHiltBase() {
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
            // The lock is entered only while the field is null; the second test ensures only one
            // manager is created.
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
        // Setting the flag before injecting makes later dispatches skip injection.
        if (!injected) {
            injected = true;
            NotificationComponent component = (NotificationComponent) generatedComponent();
            // The cast requires a NotificationActivity instance; any other subclass throws here.
            component.injectNotificationActivity(((NotificationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's activity factory, which delegates to the inherited default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

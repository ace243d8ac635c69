/*
 * Hilt injection base for CustomerListActivity. Its constructor registers a listener that
 * ComponentActivity fires during super.onCreate. The listener runs injectOnce, which asks the
 * lazily created ActivityComponentManager for the CustomerListComponent and injects the activity.
 * As a result, the BaseNavActivity fields are filled before that class's onCreate reads
 * preferences.
 */
package sk.valretix.tssmonitoring.activities;

import di.CustomerListComponent;

import android.content.Context;

abstract class CustomerListHiltBase extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that finds it non-null outside the lock also sees the manager fully
     * constructed.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    CustomerListHiltBase() {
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
            // The synchronized re-check makes sure only one manager is ever created, even when two
            // threads arrive here at once.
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
        if (!injected) {
            // Setting the flag first makes every later call of injectOnce a no-op.
            injected = true;
            CustomerListComponent component = (CustomerListComponent) generatedComponent();
            // The cast fails with ClassCastException unless this instance is a
            // CustomerListActivity.
            component.injectCustomerListActivity(((CustomerListActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses Hilt's activity view-model factory, with the inherited default factory as its
        // fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

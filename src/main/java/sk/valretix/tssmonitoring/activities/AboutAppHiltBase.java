/*
 * Sets up Hilt injection for AboutAppActivity on top of BaseNavActivity. The constructor registers
 * a context-available listener. ComponentActivity fires it inside super.onCreate, so fields are
 * injected before BaseNavActivity.onCreate reads preferences. injectOnce gets the component from a
 * lazily built ActivityComponentManager and passes the activity to it.
 */
package sk.valretix.tssmonitoring.activities;

import di.AboutAppComponent;

import android.content.Context;

abstract class AboutAppHiltBase extends BaseNavActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built manager on
     * any thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    AboutAppHiltBase() {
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
        // Double-checked: the lock is taken only while the field is still null, and the second
        // test stops two threads from each building a manager.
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
        if (!injected) {
            // The flag is set before injecting, so any later dispatch or direct call of injectOnce
            // does nothing.
            injected = true;
            AboutAppComponent component = (AboutAppComponent) generatedComponent();
            // The cast succeeds only when this instance really is an AboutAppActivity; any other
            // subclass throws ClassCastException here.
            component.injectAboutAppActivity(((AboutAppActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the inherited default factory and falls back to it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

package sk.valretix.tssmonitoring.activities;

import di.AddCustomDriveTypeComponent;

import android.content.Context;

/**
 * Injection base for AddCustomDriveTypeActivity. Injection is triggered by a context-available
 * listener registered during construction.
 */
abstract class AddCustomDriveTypeHiltBase extends BaseNavActivity implements H4.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    AddCustomDriveTypeHiltBase() {
        setupInjection();
    }

    private void setupInjection() {
        H(new b.b_2() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked locking on a volatile field, so only one component manager is ever
        // created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void injectOnce() {
        // The flag keeps injection to a single run per activity instance.
        if (!injected) {
            injected = true;
            AddCustomDriveTypeComponent component = (AddCustomDriveTypeComponent) g();
            component.injectAddCustomDriveTypeActivity(((AddCustomDriveTypeActivity) H4.d_2.a(this)));
        }
    }

    @Override
    public final Object g() {
        return getComponentManager().g();
    }

    @Override
    public androidx.lifecycle.I_2.b_2 l() {
        return F4.a_2.a(this, super.l());
    }
}

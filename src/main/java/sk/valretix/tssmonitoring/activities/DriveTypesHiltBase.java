package sk.valretix.tssmonitoring.activities;

import di.DriveTypesComponent;

import android.content.Context;

/**
 * Injection base for DriveTypesActivity. Dependencies arrive once, through a context-available
 * listener set up in the constructor.
 */
abstract class DriveTypesHiltBase extends BaseNavActivity implements H4.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    DriveTypesHiltBase() {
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
        // Double-checked locking; the volatile field keeps creation to exactly one manager.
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
        // The flag ensures injection happens only once.
        if (!injected) {
            injected = true;
            DriveTypesComponent component = (DriveTypesComponent) g();
            component.injectDriveTypesActivity(((DriveTypesActivity) H4.d_2.a(this)));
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

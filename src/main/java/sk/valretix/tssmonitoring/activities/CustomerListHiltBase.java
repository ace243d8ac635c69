package sk.valretix.tssmonitoring.activities;

import di.CustomerListComponent;

import android.content.Context;

/**
 * Injection base for CustomerListActivity. Fields are injected when the context-available listener
 * registered in the constructor fires.
 */
abstract class CustomerListHiltBase extends BaseNavActivity implements H4.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    CustomerListHiltBase() {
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
        // Double-checked locking; volatile ensures the manager is safely published across threads.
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
        // Prevents a second injection if the context callback repeats.
        if (!injected) {
            injected = true;
            CustomerListComponent component = (CustomerListComponent) g();
            component.injectCustomerListActivity(((CustomerListActivity) H4.d_2.a(this)));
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

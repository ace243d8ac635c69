package sk.valretix.tssmonitoring.activities;

import di.LoginComponent;

import android.content.Context;

/**
 * Injection base for LoginActivity. Injection runs from a context-available listener registered in
 * the constructor.
 */
abstract class LoginHiltBase extends BaseNavActivity implements H4.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    LoginHiltBase() {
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
        // Double-checked locking; the volatile field makes the lazily built manager visible to all
        // threads.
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
        // Guards against injecting more than once.
        if (!injected) {
            injected = true;
            LoginComponent component = (LoginComponent) g();
            component.injectLoginActivity(((LoginActivity) H4.d_2.a(this)));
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

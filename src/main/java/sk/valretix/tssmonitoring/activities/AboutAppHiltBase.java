package sk.valretix.tssmonitoring.activities;

import di.AboutAppComponent;

import android.content.Context;

/**
 * Injection base for AboutAppActivity. Dependencies are injected once, from a context-available
 * listener registered in the constructor.
 */
abstract class AboutAppHiltBase extends BaseNavActivity implements H4.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    AboutAppHiltBase() {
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
        // Double-checked locking; the volatile field makes the created manager visible to other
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
        // Guards against repeat injection if the context listener fires again.
        if (!injected) {
            injected = true;
            AboutAppComponent component = (AboutAppComponent) g();
            component.injectAboutAppActivity(((AboutAppActivity) H4.d_2.a(this)));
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

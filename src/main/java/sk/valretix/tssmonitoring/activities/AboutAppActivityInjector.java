package sk.valretix.tssmonitoring.activities;

import sk.valretix.tssmonitoring.BaseApp;

// Assigns dependencies to the activity's fields
public abstract class AboutAppActivityInjector {
    /**
     * Sets the app field that AboutAppActivity uses.
     */
    public static void injectApp(AboutAppActivity activity, BaseApp app) {
        activity.app = app;
    }
}

package sk.valretix.tssmonitoring.activities;

import sk.valretix.tssmonitoring.BaseApp;

/**
 * Stores the given BaseApp in the activity's app field, without a null check.
 */
public abstract class CustomerListInjector {
    public static void injectApp(CustomerListActivity activity, BaseApp app) {
        activity.app = app;
    }
}

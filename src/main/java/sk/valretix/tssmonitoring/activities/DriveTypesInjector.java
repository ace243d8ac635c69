package sk.valretix.tssmonitoring.activities;

import sk.valretix.tssmonitoring.BaseApp;

/**
 * Assigns the BaseApp to the activity's app field; a null argument is stored as is.
 */
public abstract class DriveTypesInjector {
    public static void injectApp(DriveTypesActivity activity, BaseApp app) {
        activity.app = app;
    }
}

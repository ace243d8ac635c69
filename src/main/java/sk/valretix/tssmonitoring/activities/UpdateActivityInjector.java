/*
 * A single static setter that stores the app object in an UpdateActivity's app field.
 */
package sk.valretix.tssmonitoring.activities;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class UpdateActivityInjector {
    public static void injectApp(UpdateActivity instance, BaseApp app) {
        instance.app = app;
    }
}

/*
 * Static setters for a NotificationActivity's app object and loading dialog; the dialog is stored
 * in the field named dialog, not progressDialog.
 */
package sk.valretix.tssmonitoring.activities;

import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class NotificationActivityInjector {
    public static void injectApp(NotificationActivity instance, BaseApp app) {
        instance.app = app;
    }

    public static void injectProgressDialog(NotificationActivity instance,
            LoadingDialog progressDialog) {
        instance.dialog = progressDialog;
    }
}

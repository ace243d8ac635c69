/*
 * Copies the API client, loading dialog and application object into AddCustomDriveTypeActivity's
 * fields, with one static method per field; each method only overwrites its field, so the methods
 * can be called in any order.
 */
package sk.valretix.tssmonitoring.activities;

import app.network.TssApi;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;

// Assigns dependencies to the activity's fields
public abstract class AddCustomDriveTypeActivityInjector {
    public static void injectApiService(AddCustomDriveTypeActivity activity, TssApi apiService) {
        activity.apiService = apiService;
    }

    public static void injectProgressDialog(AddCustomDriveTypeActivity activity, LoadingDialog progressDialog) {
        activity.progressDialog = progressDialog;
    }

    public static void injectApp(AddCustomDriveTypeActivity activity, BaseApp app) {
        activity.app = app;
    }
}

/*
 * Static setters that fill four fields of a PasswordChangeActivity, each named like its parameter:
 * the API service, the app object, the loading dialog and shared preferences. They must run before
 * the activity uses any of these fields, since nothing here checks for null.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.network.TssApi;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class PasswordChangeActivityInjector {
    public static void injectApiService(PasswordChangeActivity instance, TssApi apiService) {
        instance.apiService = apiService;
    }

    public static void injectApp(PasswordChangeActivity instance, BaseApp app) {
        instance.app = app;
    }

    public static void injectProgressDialog(PasswordChangeActivity instance,
            LoadingDialog progressDialog) {
        instance.progressDialog = progressDialog;
    }

    public static void injectPreferences(PasswordChangeActivity instance,
            SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}

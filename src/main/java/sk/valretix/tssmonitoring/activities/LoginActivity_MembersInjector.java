/*
 * Static setters, each assigning one supplied dependency directly to a field of the login activity
 * with no null check. Some field names differ from the method names: injectApiClient writes
 * apiService, for example.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.network.TssApi;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class LoginActivity_MembersInjector {
    public static void injectApiClient(LoginActivity activity, TssApi apiService) {
        activity.apiService = apiService;
    }

    public static void injectApp(LoginActivity activity, BaseApp app) {
        activity.app = app;
    }

    public static void injectProgressDialog(LoginActivity activity, LoadingDialog progressDialog) {
        activity.progressDialog = progressDialog;
    }

    public static void injectPreferences(LoginActivity activity, SharedPreferences preferences) {
        activity.preferences = preferences;
    }
}

package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.network.TssApi;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;

/**
 * Static setters that write each dependency straight into LoginActivity's fields, so those fields
 * must stay non-private.
 */
public abstract class LoginActivity_MembersInjector {
    public static void injectApiClient(LoginActivity activity, TssApi apiService3) {
        activity.apiService = apiService3;
    }

    public static void injectApp(LoginActivity activity, BaseApp app6) {
        activity.app = app6;
    }

    /**
     * The name says data repository, but the value written is the loading dialog.
     */
    public static void injectDataRepository(LoginActivity activity, LoadingDialog progressDialog) {
        activity.progressDialog = progressDialog;
    }

    public static void injectPreferences(LoginActivity activity, SharedPreferences preferences2) {
        activity.preferences = preferences2;
    }
}

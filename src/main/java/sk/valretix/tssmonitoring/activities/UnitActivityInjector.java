/*
 * Static setters that fill five fields of a UnitActivity: the API client, a FunctionAdapter, the
 * app object, a loading dialog and shared preferences. Two targets are named differently:
 * injectProgressDialog writes loadingDialog, and injectPreferences writes prefs.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.network.TssApi;
import app.ui.adapter.FunctionAdapter;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class UnitActivityInjector {
    public static void injectApiService(UnitActivity instance, TssApi api) {
        instance.api = api;
    }

    public static void injectFunctionAdapter(UnitActivity instance, FunctionAdapter functionAdapter) {
        instance.functionAdapter = functionAdapter;
    }

    public static void injectApp(UnitActivity instance, BaseApp app) {
        instance.app = app;
    }

    public static void injectProgressDialog(UnitActivity instance, LoadingDialog loadingDialog) {
        instance.loadingDialog = loadingDialog;
    }

    public static void injectPreferences(UnitActivity instance, SharedPreferences preferences) {
        instance.prefs = preferences;
    }
}

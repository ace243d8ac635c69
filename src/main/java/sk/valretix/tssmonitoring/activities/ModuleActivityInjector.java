/*
 * Static setters that put a TssApi, the app object and SharedPreferences into fields of a
 * ModuleActivity instance. The field names differ from the parameters: apiService goes into api
 * and preferences into prefs.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.network.TssApi;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class ModuleActivityInjector {
    public static void injectApiService(ModuleActivity instance, TssApi apiService) {
        instance.api = apiService;
    }

    public static void injectApp(ModuleActivity instance, BaseApp app) {
        instance.app = app;
    }

    public static void injectPreferences(ModuleActivity instance, SharedPreferences preferences) {
        instance.prefs = preferences;
    }
}

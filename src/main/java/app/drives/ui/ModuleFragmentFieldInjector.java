/*
 * Static setters that assign the API, the application and the shared preferences into
 * ModuleFragment's package-visible fields for injection.
 */
package app.drives.ui;

import android.content.SharedPreferences;

import sk.valretix.tssmonitoring.BaseApp;
import app.network.TssApi;

public abstract class ModuleFragmentFieldInjector {

    public static void setApi(ModuleFragment fragment, TssApi api) {
        fragment.api = api;
    }

    public static void setApp(ModuleFragment fragment, BaseApp app) {
        fragment.app = app;
    }

    public static void setPrefs(ModuleFragment fragment, SharedPreferences prefs) {
        fragment.prefs = prefs;
    }
}

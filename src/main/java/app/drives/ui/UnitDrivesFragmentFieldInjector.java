/*
 * Sets the apiService, prefs and app fields of a UnitDrivesFragment directly, one static setter
 * per field; each only assigns and keeps no state.
 */
package app.drives.ui;

import android.content.SharedPreferences;

import app.network.TssApi;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class UnitDrivesFragmentFieldInjector {

    public static void injectApiService(UnitDrivesFragment fragment, TssApi apiService) {
        fragment.apiService = apiService;
    }

    public static void injectPrefs(UnitDrivesFragment fragment, SharedPreferences prefs) {
        fragment.prefs = prefs;
    }

    public static void injectApp(UnitDrivesFragment fragment, BaseApp app) {
        fragment.app = app;
    }

}

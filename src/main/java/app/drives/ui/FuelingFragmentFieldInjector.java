/*
 * Static helpers that assign a FuelingFragment's adapter, API service and app fields directly, one
 * method per field; each overwrites the field with its argument.
 */
package app.drives.ui;

import app.network.TssApi;
import app.ui.adapter.FuelingAdapter;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class FuelingFragmentFieldInjector {

    public static void injectAdapter(FuelingFragment fragment, FuelingAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectApiService(FuelingFragment fragment, TssApi apiService) {
        fragment.api = apiService;
    }

    public static void injectApp(FuelingFragment fragment, BaseApp app) {
        fragment.app = app;
    }

}

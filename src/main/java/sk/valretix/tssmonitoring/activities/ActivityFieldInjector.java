/*
 * Static setters, one for each of the six package-private dependency fields of BaseNavActivity.
 * Each setter stores its argument directly, with no null check. The class sits in the same package
 * because those fields have default access.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.ui.adapter.ModuleAdapter;
import app.network.TssApi;
import app.view.LoadingDialog;
import spotlight.ActivityViewModel;
import sk.valretix.tssmonitoring.BaseApp;

public abstract class ActivityFieldInjector {
    /**
     * Each method overwrites the field whenever it is called, so the last call wins.
     */
    public static void injectModuleAdapter(BaseNavActivity activity, ModuleAdapter component) {
        activity.moduleAdapter = component;
    }

    public static void injectApiService(BaseNavActivity activity, TssApi api) {
        activity.apiService = api;
    }

    public static void injectApp(BaseNavActivity activity, BaseApp app) {
        activity.app = app;
    }

    public static void injectLoadingDialog(BaseNavActivity activity, LoadingDialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
    }

    public static void injectPreferences(BaseNavActivity activity, SharedPreferences preferences) {
        activity.preferences = preferences;
    }

    public static void injectViewModel(BaseNavActivity activity, ActivityViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}

/*
 * Static setters, each writing one supplied dependency directly into a field of the main activity
 * with no null check or copy. Some field names differ from the method names, so check the target
 * field before renaming anything.
 */
package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.network.TssApi;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;

public abstract class MainActivity_MembersInjector {
    public static void injectApiClient(MainActivity activity, TssApi api) {
        activity.api = api;
    }

    /**
     * The Bluetooth UART controller is stored in the field named unitStore.
     */
    public static void injectUnitStore(MainActivity activity, BluetoothUartController unitStore) {
        activity.unitStore = unitStore;
    }

    public static void injectApp(MainActivity activity, BaseApp app) {
        activity.app = app;
    }

    public static void injectLoadingDialog(MainActivity activity, LoadingDialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
    }

    public static void injectPreferences(MainActivity activity, SharedPreferences prefs) {
        activity.prefs = prefs;
    }
}

package sk.valretix.tssmonitoring.activities;

import android.content.SharedPreferences;

import app.network.TssApi;
import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;

/**
 * Static setters for MainActivity's injected fields; each one writes a field directly, so those
 * fields must not be private.
 */
public abstract class MainActivity_MembersInjector {
    public static void injectApiClient(MainActivity activity, TssApi api) {
        activity.api = api;
    }

    /**
     * The name says app helper, but the value stored is the Bluetooth UART controller in
     * unitStore.
     */
    public static void injectAppHelper(MainActivity activity, BluetoothUartController unitStore) {
        activity.unitStore = unitStore;
    }

    public static void injectApp(MainActivity activity, BaseApp app7) {
        activity.app7 = app7;
    }

    /**
     * The name says data repository, but the value stored is the loading dialog.
     */
    public static void injectDataRepository(MainActivity activity, LoadingDialog loadingDialog2) {
        activity.loadingDialog2 = loadingDialog2;
    }

    public static void injectPreferences(MainActivity activity, SharedPreferences prefs) {
        activity.prefs = prefs;
    }
}

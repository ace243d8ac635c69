/*
 * Static setters that write TssApi, BluetoothUartController, BaseApp and SharedPreferences into
 * VehicleMapFragment's fields, each a plain assignment. The preferences argument lands in the
 * field named prefs, so renaming either side means updating the other.
 */
package app.drives.ui;

import android.content.SharedPreferences;

import app.network.TssApi;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;

public abstract class VehicleMapFragmentFieldInjector {
  public static void injectApiService(VehicleMapFragment instance, TssApi apiService) {
    instance.apiService = apiService;
  }

  public static void injectBluetoothController(VehicleMapFragment instance, BluetoothUartController bluetoothController) {
    instance.bluetoothController = bluetoothController;
  }

  public static void injectApp(VehicleMapFragment instance, BaseApp app) {
    instance.app = app;
  }

  public static void injectPreferences(VehicleMapFragment instance, SharedPreferences preferences) {
    instance.prefs = preferences;
  }
}

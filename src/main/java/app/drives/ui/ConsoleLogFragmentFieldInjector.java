/*
 * Static setters that write the controller, the application and the function adapter straight into
 * ConsoleLogFragment's package-visible fields, so injection code can fill them without public
 * setters.
 */
package app.drives.ui;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;
import app.ui.adapter.FunctionAdapter;

public abstract class ConsoleLogFragmentFieldInjector {

    public static void setConsoleManager(ConsoleLogFragment fragment, BluetoothUartController consoleManager) {
        fragment.consoleManager = consoleManager;
    }

    public static void setApp(ConsoleLogFragment fragment, BaseApp app) {
        fragment.app = app;
    }

    public static void setFunctionAdapter(ConsoleLogFragment fragment, FunctionAdapter functionAdapter) {
        fragment.functionAdapter = functionAdapter;
    }
}

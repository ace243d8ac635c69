/*
 * Listener interface through which a ConsoleLog entry is handed to its receiver.
 */
package app.callbacks;

import sk.valretix.tssmonitoring.model.Requests.Logs.ConsoleLog;

public interface ConsoleLogCallback {
    void onConsoleLog(ConsoleLog consoleLog);
}

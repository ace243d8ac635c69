package sk.valretix.tssmonitoring.utils;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.callbacks.ConsoleLogCallback;

import app.ui.adapter.FunctionAdapter;

import app.view.ConnectionState;

import no.nordicsemi.android.ble.data.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.nordicsemi.android.ble.WriteRequest;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Requests.Logs.ConsoleLog;
import sk.valretix.tssmonitoring.model.Requests.Logs.Payload;
import sk.valretix.tssmonitoring.model.Units.Action;
import sk.valretix.tssmonitoring.model.Units.Case;
import sk.valretix.tssmonitoring.model.Units.Function;
import sk.valretix.tssmonitoring.model.Units.State;
import sk.valretix.tssmonitoring.model.Units.Unit;

public class UartService extends Service {
    private final static String logTag = "UartService";
    private final int maxRetries = 2;
    private final String lineEnding = "0a";
    private final String serviceUuid = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    private final String rxUuid = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    private final String txUuid = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    private final IBinder binder = new LocalBinder();
    private ConsoleLogCallback logger = null;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothUartController unitCallback = null;
    public FunctionAdapter functionListener = null;
    private BluetoothGatt connectedGatt;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private UartBleManager bleConnector;
    // 0 - disconnected, 1 - connecting, 2 - authenticating, 3 - connected
    private int connectionState = 0;
    private boolean connected = false;
    private BaseApp app;
    private List units;
    private Unit currentUnit = null;
    private BluetoothGatt gatt;
    private BluetoothManager bluetoothManager;
    private final String commandKey = "command";
    private LinkedHashMap pendingFunctions = new LinkedHashMap<>();
    private final Handler handler = new Handler();

    /**
     * KeepAlive
     */
    private final Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            if (UartService.this.unitCallback != null)
                if (UartService.this.unitCallback.getState() == ConnectionState.READY) {
                    if (connected && currentUnit != null)  prepareSwitches(currentUnit);
                }
            // This reschedules itself every 7000 ms whatever the state, until onUnbind removes it;
            // each tick while READY and connected starts a new round of switch queries.
            handler.postDelayed(this, 7000);
        }
    };

    /**
     * Vykona log, ked sa zacne pripajat na BT zariadenie.
     *
     * @param device BluetoothDevice
     */
    private void onConnecting(BluetoothDevice device) {
        if (logger != null)
            logger.onConsoleLog(
                new ConsoleLog(
                    2,
                    System.currentTimeMillis(),
                    "Connecting to device: " + device.getName() + " with address: " + device.getAddress()
                )
            );
    }

    /**
     * Po uspesnom pripojeni zapise log, najde sluzby a posle check pre auth.
     *
     * @param device BluetoothDevice
     * @param gatt UartBleManager
     */
    private void handleConnected(BluetoothDevice device, UartBleManager gatt) {
        app.log("channel", "bluetooth4_uart_sec0","Pripojene k jednotke: " + device.getName());

        if (logger != null) {
            logger.onConsoleLog(
                new ConsoleLog(
                    2,
                    System.currentTimeMillis(),
                    "Connected to device: " + device.getName() + " with address: " + device.getAddress()
                )
            );
        }

        connectedGatt = bleConnector.getGatt();
        this.gatt = connectedGatt;

        if (discoverServices()) {
            // Ak sa nasli sluzby, tak posle check pre auth
            connectToUnit(device.getName());
        }
    }

    private void handleConnectFailure(BluetoothDevice device, int retryCount, BluetoothDevice d1) {
        if (logger != null) {
            logger.onConsoleLog(
                new ConsoleLog(
                        3,
                        System.currentTimeMillis(),
                        "Failed to connect to device: " + device.getName() + " with address: " + device.getAddress() + " retrying, attempts left: " + retryCount
                )
            );
        }
        // Attempt retry
        if (retryCount > 0) {
            // Each retry waits 5000 ms and passes retryCount - 1; once it reaches 0 a failure is
            // reported instead, so a start value of 2 gives up to three attempts.
            // The unit is released, or connect() would take the retry for a second connection.
            currentUnit = null;
            new Handler().postDelayed(() -> retryConnect(device, retryCount - 1), 5000);
        } else {
            // Failed after all retries
            app.log("channel", "bluetooth4_uart_sec0", "Nepodarilo sa pripojit k jednotke.");
            // Disconnected, so that a later scan can connect again.
            setConnectionState(0);
        }
    }

    /**
     * Skontroluje odpoved jednotky na check alebo login command. Ak sa jednotka autentifikovala,
     * nastavi funkcie a pripojeny stav. Ak check neprejde, nastavi notify rutinu pre login
     * a po 4 sekundach zapise login command.
     *
     * @param unit Unit
     * @param step String
     * @param response String
     */
    private void handleAuthResponse(Unit unit, String step, String response) {
        String regex = null;
        if (step.equals("check")) {
            regex = unit.getChannels().getBluetooth4Uart().getCheckCmdRespondRe();
        } else {
            regex = unit.getChannels().getBluetooth4Uart().getAuthCmdRespondRe();
        }

        // The response is read from the notify characteristic's last value rather than from the
        // callback data, so it reflects whatever notification arrived most recently.
        String r = bytesToString(notifyCharacteristic.getValue());

        // The login step has only two outcomes: success, or unsubscribing from notifications and
        // stopping further actions for this unit.
        if (step.equals("login")) {
            if (matchesRegex(regex, r, true)) {
                // Logging
                Payload p = new Payload(unit.getId(), response, r);
                app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, jednotka sa autentifikovala. Command: "
                        + response + " > response: "+ r, null, commandKey, p);

                // Setup Authorized
                prepareSwitches(unit);
                onAuthenticated();
            } else {
                // Unsubscribe from notify characteristic
                bleConnector.removeNotificationCallback(notifyCharacteristic);

                // Logging
                Payload p = new Payload(unit.getId(), response, r);
                app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, jednotka sa neautentifikovala, sec_login vratil zly response. Command: "
                        + response + " > response: "+ r, null, commandKey, p);
                Toast.makeText(this, "Error, sec_login z jednotky vratil zly response, dalsie akcie sa nebudu vykonavat", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (matchesRegex(regex, r, true)) {
                // Logging
                Payload p = new Payload(unit.getId(), response, r);
                app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, jednotka sa autentifikovala. Command: "
                        + response + " > response: "+ r, null, commandKey, p);

                // Setup Authorized
                prepareSwitches(unit);
                onAuthenticated();
            } else if (step.equals("check")) {
                // Logging
                Payload p = new Payload(unit.getId(), response, r);
                app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, jednotka sa neautentifikovala pomocou 'check', idem sa autentifikovat pomocou 'login'. Command: "
                        + response + " > response: "+ r, null, commandKey, p);

                // Wait for the login response
                bleConnector.setNotificationCallback(notifyCharacteristic)
                        .with((d, responseData) -> onLoginNotify(unit, d, responseData))
                ;
                // Send login command after 4 sec
                new Handler().postDelayed(() -> {
                    onLoginTimeout(unit);
                }, 4000);
            } else {
                // Logging
                Payload p = new Payload(unit.getId(), response, r);
                app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, jednotka sa neautentifikovala, "
                        + "Command: " + response + " > response: "+ r, null, commandKey, p);
            }
        }
    }

    /**
     * Callback po prijati odpovede na login command, skontroluje login status.
     *
     * @param unit Unit
     * @param d BluetoothDevice
     * @param responseData DataCallback
     */
    private void onLoginNotify(Unit unit, BluetoothDevice d, Data responseData) {
        String cmd = unit.getChannels().getBluetooth4Uart().getAuthCmd();

        handleAuthResponse(unit, "login", cmd);
    }

    /**
     * Zapise login command.
     *
     * @param unit Unit
     */
    private void onLoginTimeout(Unit unit) {
        String cmd = unit.getChannels().getBluetooth4Uart().getAuthCmd();

        writeCommand(cmd, "login", unit);
    }

    /**
     * Odosle try command a nastavi notify rutinu, ktora podla odpovede aktualizuje stav funkcie
     * na finally alebo catch hodnotu.
     *
     * @param action Action
     * @param function Function, def pri aktualizacii stavu funkcie
     * @param unitId String, def pri logu
     */
    public void sendTryCommand(Action action, Function function, String unitId) {
        String tryCmd = action.getTryCmd();

        app.log("channel","bluetooth4_uart_sec0", "Idem zapisat command na BT jednotku: " + tryCmd);

        byte[] hexCommand = hexToBytes(toHex(tryCmd));
        bleConnector.setNotificationCallback(notifyCharacteristic).with((d, responseData) -> onTryNotify(action, function, tryCmd, unitId, d, responseData));
        bleConnector.writeCharacteristic(writeCharacteristic, hexCommand, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).enqueue();
    }

    /**
     * Spracuje odpoved na try command.
     *
     * @param action Action
     * @param function Function
     * @param command String
     * @param unitId String
     */
    private void handleTryResponse(Action action, Function function, String command, String unitId) {
        String response = bytesToString(notifyCharacteristic.getValue());

        if (matchesRegex(action.getTryCmdRespondRe(), response, true)) {
            String returnFinally = action.getReturnFinally();
            unitCallback.updateFunctionState(
                    returnFinally,
                    function
            );

            // Logging
            Payload p = new Payload(unitId, command, response);
            app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, zhoduje sa z try commandom. Command: "
                    + command + " > response: "+ response, null, commandKey, p);
        } else {
            // Logging
            Payload p = new Payload(unitId, command, response);
            app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, nezhoduje sa z try commandom. Command: "
                    + command + " > response: "+ response, null, commandKey, p);
            unitCallback.updateFunctionState(action.getReturnCatch(), function);
        }
    }

    /**
     * Vracia stav funkcie podla id, alebo null.
     *
     * @param function Function
     * @param stateId String
     *
     * @return State
     */
    private State findState(Function function, String stateId) {
        State s = null;
        for (State state : function.getStates()) {
            if (state.getId().equals(stateId)) {
                s = state;
                break;
            }
        }
        return s;
    }

    /**
     * Vracia jednotku podla BT device name.
     *
     * @param name String
     * @return Unit
     */
    private Unit findUnitByDevice(String name) {
        Unit unit = null;
        // Channels without a device name are skipped, as findUnitForDevice filters them.
        for (Unit u : (List<Unit>) units) {
            if (u.getChannels() != null
                    && u.getChannels().getBluetooth4Uart() != null
                    && hasDeviceName(u)
                    && u.getChannels().getBluetooth4Uart().getDeviceName().equals(name)
            ) {
                unit = u;
                break;
            }
        }
        return unit;
    }

    /**
     * Spracuje odpoved na switch command podla regexov stavov a posle dalsi switch command.
     *
     * @param function Function
     * @param index int
     * @param response String
     */
    private void handleSwitchResponse(Function function, int index, String response) {
        // The Function passed in is the one bound when the callback was registered, so the right
        // entry is updated even though the map may have been rebuilt since.
        String responseHex = bytesToString(notifyCharacteristic.getValue());

        // State RegEx match
        List<Case> responseCases = function.getStateResolver().getAction().getCases();
        boolean matched = false;

        // currentUnit must be set here; a response arriving after disconnect has cleared it throws
        // NullPointerException.
        Payload p = new Payload(currentUnit.getId(), response, responseHex);

        for (Case rc : responseCases) {
            if (matchesRegex(rc.getCase_respond_re(), responseHex, false)) {
                matched = true;
                String r = rc.getReturn_match();
                unitCallback.updateFunctionState(r,
                        function
                );

                // findState returns null when the returned id is not among the function's states,
                // and that null becomes the actual state.
                function.setActualState(findState(function, r));

                app.log("channel", "bluetooth4_uart_sec0",
                        "Prijaty response z jednotky, zhoduje sa zo switch 'state_resolver return match'. "
                                + "Command: " + response + " > response: "+ responseHex, null, null, p);

                if (functionListener != null)
                    functionListener.updateItem(function);

                // Switches are sent one after another: the next one is written only after this
                // response arrives, so a response that never comes stops the rest of the chain for
                // this round.
                if (pendingFunctions.size() > index + 1)
                    sendSwitchAt(index + 1, pendingFunctions);
                break;
            }
        }

        // When no case matches, the resolver's default return value is applied, and the chain
        // moves on as in the matched case.
        if (!matched) {
            unitCallback.updateFunctionState(function.getStateResolver().getAction().getReturnDefault(), function);

            function.setActualState(
                    findState(function, function.getStateResolver().getAction().getReturnDefault())
            );

            app.log("channel", "bluetooth4_uart_sec0",
                    "Prijaty response z jednotky, nezhoduje sa zo switch 'state_resolver return match'. "
                        + "Command: " + response + " > response: "+ responseHex, null, null, p);

            if (functionListener != null)
                functionListener.updateItem(function);

            if (pendingFunctions.size() > index + 1)
                sendSwitchAt(index + 1, pendingFunctions);
        }
    }

    /**
     * Prepise hex string (s pridanym koncom riadku) na bajty.
     *
     * @param data String
     *
     * @return byte[]
     */
    private byte[] hexToBytes(String data) {
        // The payload is a hex string, two characters per byte, with lineEnding appended so every
        // frame ends in a newline byte. Example: "ab" becomes "6162" + "0a" = "61620a", which is
        // bytes 0x61 0x62 0x0a. An odd length would read past the end at charAt(i + 1), so input
        // must come from toHex, which gives two digits for every byte.
        data += lineEnding;
        int len = data.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
            bytes[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4)
                    + Character.digit(data.charAt(i + 1), 16));
        return bytes;
    }

    /**
     * Najde UART sluzbu, nastavi RX a TX characteristiku a zapne notifikacie.
     *
     * @return boolean
     */
    private boolean discoverServices() {
        // Looks up the Nordic UART service by UUID; if it is missing, false is returned and no
        // authentication is started.
        BluetoothGattService gattService = connectedGatt.getService(UUID.fromString(this.serviceUuid));
        if (gattService != null) {
            writeCharacteristic = gattService.getCharacteristic(UUID.fromString(this.rxUuid));
            notifyCharacteristic = gattService.getCharacteristic(UUID.fromString(this.txUuid));

            bleConnector.setCharacteristics(writeCharacteristic, notifyCharacteristic);
             // Notifications on the TX characteristic must be on before any command is written, or
             // responses would not arrive.
             bleConnector.enableNotifications(notifyCharacteristic).enqueue();

            return true;
        }

        return false;
    }

    public UartService() {
        currentUnit = null;
    }

    /**
     * Vracia kam sa aplikuju zmeny funkcii.
     *
     * @return FunctionAdapter
     */
    public FunctionAdapter getFunctionListener() { return functionListener; }

    /**
     * Vracia aktualny stav spojenia (pripojeny, pripajany, nepripojeny...).
     *
     * @return int
     */
    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Vracia pole s Unit obj.
     *
     * @return List
     */
    public List getUnits() {
        return units;
    }

    /**
     * Init.
     *
     * @return boolean
     */
    public boolean initialize() {
        bleConnector = new UartBleManager(getBaseContext());
        bleConnector.setUartService(this);

        // Pointer to BluetoothManager and BluetoothAdapter
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(logTag, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(logTag, "Unable to obtain a BluetoothAdapter.");
            // Both the manager and the adapter must exist; on false, bleConnector is already
            // created but Bluetooth cannot be used.
            return false;
        }

        return true;
    }

    /**
     * Nastavi listener, ktoremu sa vypisuju zmeny funkcii.
     *
     * @param functionListener FunctionAdapter
     */
    public void setFunctionListener(FunctionAdapter functionListener) { this.functionListener = functionListener; }

    /**
     * Nastavi stav spojenia.
     *
     * @param state Integer
     */
    public void setConnectionState(int state) {
        connectionState = state;
        // This runs before the null check below, so setConnectionState(0) throws
        // NullPointerException when no controller has been set yet.
        if (state == 0) unitCallback.startScan();

        // Without a controller, only the numeric state is stored and no UI state or log is
        // produced.
        if (unitCallback == null) return;

        switch (state) {
            case 1:
                this.unitCallback.setState(ConnectionState.CONNECTING);
                app.log("channel","bluetooth4_uart_sec0", "Pripajanie");
                break;
            case 2:
                this.unitCallback.setState(ConnectionState.AUTHENTICATING);
                app.log("channel","bluetooth4_uart_sec0", "Autentifikujem");
                break;
            case 3:
                this.unitCallback.setState(ConnectionState.READY);
                app.log("channel","bluetooth4_uart_sec0", "Pripojene");
                break;
            // Any value other than 1, 2 or 3 counts as disconnected and clears currentUnit, which
            // lets connect() start a new attempt.
            default:
                this.unitCallback.setState(ConnectionState.DISCONNECTED);
                currentUnit = null;
                break;
        }
    }

    /**
     * Nastavi aplikaciu.
     *
     * @param app BaseApp
     */
    public void setApp(BaseApp app) { this.app = app; }

    public void setConnected(boolean s) { this.connected = s; }

    /**
     * Nastavi pole s jednotkami.
     *
     * @param units List
     */
    public void setUnits(List units) { this.units = units; }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding starts the keep-alive loop; every bind posts another copy, so repeated binds
        // without unbinding give several loops.
        handler.post(keepAliveTask);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        handler.removeCallbacks(keepAliveTask);
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.
        closeGatt();
        return super.onUnbind(intent);
    }

    /**
     * Zapise command a nastavi notify rutinu, ktora podla odpovede aktualizuje stav funkcie.
     *
     * @param command String
     * @param function Function
     * @param unitId String
     */
    public void sendCommandNotify(String command, Function function, String unitId) {
        app.log("channel","bluetooth4_uart_sec0", "Idem zapisat command na BT jednotku: " + command);

        byte[] hexCommand = hexToBytes(toHex(command));

        bleConnector.setNotificationCallback(notifyCharacteristic)
                .with((d, responseData) -> onCommandNotify(function, command, unitId, d, responseData));

        bleConnector.writeCharacteristic(writeCharacteristic, hexCommand, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).enqueue();
    }

    /**
     * Spracuje odpoved na command.
     *
     * @param function Function, def pri upraveni stavu funkcie
     * @param command String
     * @param unitId String, def pri logoch
     */
    private void handleCommandResponse(Function function, String command, String unitId) {
        String response = bytesToString(notifyCharacteristic.getValue());

        List<Case> responseCases = function.getStateResolver().getAction().getCases();

        boolean matched = false;
        // Cases are checked in list order and the first match wins, so an earlier, broader regex
        // hides later ones.
        for (Case rc : responseCases) {
            if (matchesRegex(rc.getCase_respond_re(), response, true)) {
                matched = true;
                String r = rc.getReturn_match();
                unitCallback.updateFunctionState(r,
                    function
                );

                function.setActualState(findState(function, r));

                // Logging
                Payload p = new Payload(unitId, command, response);
                app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, zhoduje sa zo switch commandom. Command: "
                        + command + " > response: "+ response, null, commandKey, p);

                if (functionListener != null)
                    functionListener.updateItem(function);
                break;
            }
        }

        if (!matched) {
            unitCallback.updateFunctionState(
                    function.getStateResolver().getAction().getReturnDefault(),
                    function
            );

            function.setActualState(
                    findState(function, function.getStateResolver().getAction().getReturnDefault())
            );

            // Logging
            Payload p = new Payload(unitId, command, response);
            app.log("channel", "bluetooth4_uart_sec0", "Prijaty response z jednotky, nezhoduje sa zo switch commandom. Command: "
                    + command + " > response: "+ response, null, commandKey, p);

            if (functionListener != null)
                functionListener.updateItem(function);
        }
    }

    /**
     * Najde jednotku podla mena BT zariadenia, nastavi notify rutinu pre check a po 4 sekundach
     * zapise check command.
     *
     * @param bluetoothDeviceName String
     */
    public void connectToUnit(String bluetoothDeviceName) {
        Unit u = findUnitByDevice(bluetoothDeviceName);

        // The check is written 4000 ms after the callback is registered; the same 4 s delay is
        // used later before the login write.
        if (u != null && u.getChannels() != null) {
            String authCommand = u.getChannels().getBluetooth4Uart().getCheckCmd();

            bleConnector.setNotificationCallback(notifyCharacteristic)
                    .with((d, responseData) -> onCheckNotify(
                            bluetoothDeviceName,
                            authCommand,
                            d,
                            responseData
                    ));

            // Send check command after 4 sec
            new Handler().postDelayed(() -> {
                sendCheck(
                        authCommand,
                        u
                );
            }, 4000);
        } else {
            Toast.makeText(this, "Jednotka s danym menom sa nenasla pre tohto usera: " + bluetoothDeviceName, Toast.LENGTH_SHORT).show();
            app.log("channel","bluetooth4_uart_sec0", "Jednotka s danym menom sa nenasla pre tohto usera: " + bluetoothDeviceName);
            bleConnector.removeNotificationCallback(notifyCharacteristic);
        }
    }

    /**
     * Callback po prijati odpovede na check command.
     *
     * @param unitName String
     * @param authCommand String
     * @param d BluetoothDevice
     * @param responseData DataCallback
     */
    private void onCheckNotify(String unitName, String authCommand, BluetoothDevice d, Data responseData) {
        // The unit is looked up again by name when the response arrives; if the list has changed
        // since then, null is passed on and handleAuthResponse throws.
        Unit un = findUnitByDevice(unitName);

        handleAuthResponse(un,"check", authCommand);
    }

    /**
     * Zapise check command, odpoved sa spracuje v handleAuthResponse().
     *
     * @param authCommand String
     * @param unit Unit
     */
    private void sendCheck(String authCommand, Unit unit) {
        writeCommand(authCommand, "check", unit);
    }

    /**
     * Callback, ktory sa vola po pripojeni na BT jednotku.
     *
     * @param device BluetoothDevice
     */
    private void onConnected(BluetoothDevice device) {
        handleConnected(device, bleConnector);
    }

    /**
     * Callback, ktory sa vola po neuspesnom pripojeni na jednotku.
     *
     * @param device BluetoothDevice
     * @param retryCount int
     * @param d BluetoothDevice
     * @param i int
     */
    private void onConnectRetry(BluetoothDevice device, int retryCount, BluetoothDevice d, int i) {
        handleConnectFailure(device, retryCount, d);
    }

    /**
     * Opakovany pokus o pripojenie.
     *
     * @param device BluetoothDevice
     * @param retryCount Integer
     */
    private void retryConnect(BluetoothDevice device, int retryCount) {
        connect(
            device,
            retryCount,
            unitCallback
        );
    }

    /**
     * Callback, ktory sa vola po prijati odpovede na switchCommand.
     *
     * @param function Function
     * @param index int
     * @param response String
     * @param d BluetoothDevice
     * @param responseData DataCallback
     */
    private void onSwitchNotify(Function function, int index, String response, BluetoothDevice d, Data responseData) {
        handleSwitchResponse(function, index, response);
    }

    private static boolean hasChannels(Unit element) {
        return element.getChannels() != null;
    }

    /**
     * Pre lambda expression zistuje, ci jednotka ma definovany BT UART kanal.
     *  - vola sa v stream().
     *
     * @param element Unit
     *
     * @return boolean
     */
    private static boolean hasBluetooth4Uart(Unit element) {
        return element.getChannels().getBluetooth4Uart() != null;
    }

    /**
     * Pre lambda expression zistuje, ci je definovany meno BT zariadenia pri BT jednotke.
     *  - vola sa v stream().
     *
     * @param element Unit
     *
     * @return boolean
     */
    private static boolean hasDeviceName(Unit element) {
        return element.getChannels().getBluetooth4Uart().getDeviceName() != null;
    }

    /**
     * Pre lambda expression kontroluje, ci sa BT meno jednotky zhoduje s menom pripojeneho BT zariadenia.
     *  - vola sa v stream().
     *
     * @param device BluetoothDevice
     * @param element Unit
     *
     * @return boolean
     */
    private static boolean deviceNameMatches(BluetoothDevice device, Unit element) {
        return element.getChannels().getBluetooth4Uart().getDeviceName().equals(device.getName());
    }

    /**
     * Nastavi aktualny Unit.
     *  - vola sa v stream().
     *
     * @param u Unit
     */
    private void setCurrentUnit(Unit u) { this.currentUnit = u; }

    /**
     * Callback zapisu commandu, zapise command znovu.
     *
     * @param command String
     * @param step String
     * @param unit Unit
     * @param d BluetoothDevice
     * @param i int
     */
    private void onWriteResponse(String command, String step, Unit unit, BluetoothDevice d, int i) {
        sendCommand(command, step, unit);
    }

    /**
     * lambda expression v chainnutom zapise
     *
     * @param function Function
     * @param command String
     * @param unitId String
     * @param d BluetoothDevice
     * @param responseData DataCallback
     */
    private void onCommandNotify(Function function, String command, String unitId, BluetoothDevice d, Data responseData) {
        handleCommandResponse(function, command, unitId);
    }

    /**
     * lambda expression v chainnutom zapise
     *
     * @param action Action
     * @param function Function
     * @param command String
     * @param unitId String
     * @param d BluetoothDevice
     * @param responseData DataCallback
     */
    private void onTryNotify(Action action, Function function, String command, String unitId, BluetoothDevice d, Data responseData) {
        handleTryResponse(action, function, command, unitId);
    }

    /**
     * Zapise command.
     *
     * @param command String
     * @param step String
     * @param unit Unit
     */
    private void sendCommand(String command, String step, Unit unit) {
        writeCommand(command, step, unit);
    }

    /**
     * Odosle switch command funkcie na danom indexe.
     *
     * @param index int
     * @param schedules LinkedHashMap
     */
    private void sendSwitchAt(int index, LinkedHashMap<Function, WriteRequest> schedules) {
        // This sleep blocks the calling thread for 50 ms before every switch write; it runs on
        // whatever thread delivers the notify callback or the keep-alive tick.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        // Functions are addressed by position in insertion order, which LinkedHashMap keeps, so
        // index 0 is the first switch queued by prepareSwitches, which calls this only when the
        // unit has matching button functions.
        List<Function> keys = new ArrayList<>(schedules.keySet());

        Function function = keys.get(index);
        WriteRequest rs = schedules.get(function);

        if (rs != null) {
            String switchCmd = function.getStateResolver().getAction().getSwitchCmd();

            bleConnector.setNotificationCallback(notifyCharacteristic)
                    .with((d, responseData) -> onSwitchNotify(
                            function,
                            index,
                            switchCmd,
                            d,
                            responseData)
                    );

            rs.enqueue();
        }
    }

    /**
     * Pripravi zapis switch command pre kazdy button, ktory patri k danej jednotke, a odosle prvy.
     *
     * @param u Unit
     */
    private void prepareSwitches(Unit u) {
        // The map is rebuilt on every call, including every 7 s keep-alive tick, so any chain
        // still running from the previous round continues with the new map and its indexes.
        pendingFunctions.clear();

        List<Function> functions = u.getFunctions();

        for (Function function : functions) {
            String type = function.getStateResolver().getType();

            // Only functions whose resolver type is "action_result" and whose type is one of the
            // two button types are polled; all others are skipped and never get a state refresh
            // here.
            if
            (
                type.equals("action_result")
                && (
                    function.getType().equals("button_single")
                    || function.getType().equals("button_double_status")
                )
            ) {
                byte[] hexCommand = hexToBytes(toHex(function.getStateResolver().getAction().getSwitchCmd()));
                // The write request is built now but enqueued only later by sendSwitchAt, so the
                // notify callback can be registered before the write goes out.
                WriteRequest rs = bleConnector.writeCharacteristic(writeCharacteristic, hexCommand, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                pendingFunctions.put(function, rs);
            }
        }

        if (pendingFunctions.size() > 0)
            sendSwitchAt(0, pendingFunctions);
    }

    /**
     * Nastavi stav spojenia na pripojeny, do App loguje, ze sme pripojeny, a nastavi connected.
     */
    private void onAuthenticated() {
        unitCallback.setState(ConnectionState.READY);
        app.log("channel","bluetooth4_uart_sec0", "Pripojene");

        // The keep-alive checks both READY and this flag, so polling begins only after
        // authentication.
        setConnected(true);
    }

    /**
     * currentUnit stays null when nothing matches, so the keep-alive never polls and connect() can
     * be tried again.
     */
    private void findUnitForDevice(BluetoothDevice device) {
        ((List<Unit>) units).stream()
            .filter(Objects::nonNull)
            .filter(UartService::hasChannels)
            .filter(UartService::hasBluetooth4Uart)
            .filter(UartService::hasDeviceName)
            .filter((s) -> deviceNameMatches(device, s))
            .findFirst()
            .ifPresent(this::setCurrentUnit);
    }

    /**
     * Zisti, ci text obsahuje zhodu s regexom, volitelne to zaloguje.
     */
    private boolean matchesRegex(String regex, String text, boolean logging) {
        if (logging) {
            app.log("channel", "bluetooth4_uart_sec0", "Tento regex ocakavam od jednotky: " + regex);
            app.log("channel", "bluetooth4_uart_sec0", "Tento regex mi prisiel od jednotky: " + text);
        }
        // The regex is compiled on every call, and find() accepts a match anywhere in the text,
        // not only across the whole response.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * Zapise command na BT jednotku, odpoved sa spracuje v handleAuthResponse().
     *
     * @param command String
     * @param step String
     * @param unit Unit
     */
    private void writeCommand(String command, String step, Unit unit) {
        app.log("channel","bluetooth4_uart_sec0", "Idem zapisat command na BT jednotku: " + command);

        byte[] hexCommand = hexToBytes(toHex(command));
        // When a write fails, this callback calls sendCommand, which writes the same command
        // again.
        bleConnector.writeCharacteristic(writeCharacteristic, hexCommand, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                .fail((d, i) -> onWriteResponse(command, step, unit, d, i))
                .enqueue();
    }

    /**
     * Prepise command na hex.
     *
     * @param data String
     *
     * @return String
     */
    private String toHex(String data) {
        byte[] chars = data.getBytes(StandardCharsets.ISO_8859_1);

        StringBuilder hex = new StringBuilder();
        for (byte c : chars) {
            // Two digits for each character's byte, for example 'A' gives "41" and a carriage
            // return "0d"; a character above 0xFF has no byte and is sent as '?' ("3f").
            hex.append(String.format("%02x", c));
        }

        return hex.toString();
    }

    /**
     * Convert bytes to UTF-8 string.
     *
     * @param bytes byte[]
     *
     * @return String
     */
    private String bytesToString(byte[] bytes) { return new String(bytes, StandardCharsets.UTF_8); }

    /**
     * Local BT binder.
     */
    public class LocalBinder extends Binder {
        public UartService getService() {
            return UartService.this;
        }
    }

    public void closeGatt() {
        if (gatt == null)
            return;

        Log.w(logTag, "mBluetoothGatt closed");
        // The gatt field is the connection bleConnector made, taken when it connected.
        gatt.close();
        gatt = null;
    }

    /**
     * Pripojit na jednotku.
     *
     * @param device BluetoothDevice
     * @param retryCount Integer
     * @param callback BluetoothUartController
     */
    public void connect(BluetoothDevice device, int retryCount, BluetoothUartController callback) {
        // The first non-null controller is kept; later callers cannot replace it, and retryConnect
        // passes the stored one back in.
        if (this.unitCallback == null) {
            this.unitCallback = callback;
        }

        if (this.logger == null && unitCallback != null) {
            this.logger = unitCallback.getLogListener();
        }

        // Only one unit is handled at a time: while currentUnit is set, further connect calls are
        // ignored, so the state must go back to disconnected first.
        if (currentUnit != null)
            return;

        setConnectionState(1);

        // find unit for discovered BT
        findUnitForDevice(device);

        // The connection uses an 18000 ms timeout; the retry callback receives the retryCount
        // given to this call, so each retry counts down by one.
        // No auto-connect: after a link loss the next scan connects again through here, so the
        // check and login run again.
        bleConnector.connect(device).timeout(18000L).useAutoConnect(false).usePreferredPhy(7)
            .before((d) -> onConnecting(d))
            .done((d) -> onConnected(d))
            .fail((d, i) -> onConnectRetry(device, retryCount, d, i))
            .enqueue();
    }
}

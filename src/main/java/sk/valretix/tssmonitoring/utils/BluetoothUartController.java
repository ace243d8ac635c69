/*
 * Scans for Bluetooth LE devices and auto-connects the bound UartService to a unit's UART device,
 * while keeping the last reported state of each function. The constructor binds UartService, and
 * uartService stays null until onServiceConnected runs, so setUnits, startScan and the send
 * methods need the binding to have completed. initScanner must run before startScan. Scan results
 * fill discoveredDevices and go to onDeviceFound, which connects to the first unit whose UART
 * device name matches and has auto-connect on, but only while the state is SCANNING. State changes
 * pass through setState, which notifies the listeners registered with addStateListener.
 */
package sk.valretix.tssmonitoring.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import app.callbacks.ConsoleLogCallback;

import app.ui.adapter.FunctionAdapter;

import app.view.ConnectionState;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.Requests.Logs.ConsoleLog;
import sk.valretix.tssmonitoring.model.Units.Action;
import sk.valretix.tssmonitoring.model.Units.Function;
import sk.valretix.tssmonitoring.model.Units.State;
import sk.valretix.tssmonitoring.model.Units.Unit;

public class BluetoothUartController {

    private final BluetoothAdapter bluetoothAdapter;
    private final BaseApp app;
    private BluetoothLeScanner scanner;

    /**
     * Set by startScan and cleared when the scan stops or fails; startScan checks it together with
     * the service's connection state.
     */
    private boolean scanning = false;

    private ConsoleLogCallback logListener;
    /**
     * Stays NOT_SUPPORTED until setState is first called.
     */
    private ConnectionState state = ConnectionState.NOT_SUPPORTED;
    /**
     * Null until onServiceConnected assigns it; every method that uses it without a check needs
     * the binding to have completed.
     */
    private UartService uartService = null;

    /**
     * Maps device name to address; a later result with the same name replaces the address, and
     * startScan clears the map.
     */
    private final HashMap discoveredDevices = new HashMap();
    private final int connectRetries = 10;
    private List units = new ArrayList();

    private final String delimiter = " ";

    /**
     * True when the unit has channels with a non-null Bluetooth4Uart entry; allDevicesDiscovered
     * uses it to count the units the scan must find.
     */
    private static boolean hasUartChannel(Unit unit) {
        return unit.getChannels() != null && Objects.nonNull(unit.getChannels().getBluetooth4Uart());
    }

    /**
     * Calls equals on fid, so a function whose id is null gives false, while fid itself must not
     * be null.
     */
    private static boolean functionIdMatches(final Function f, String fid) {
        return fid.equals(f.getFunctionId());
    }

    private static boolean functionIdEquals(final Function f, String fid) {
        return fid.equals(f.getFunctionId());
    }


    /**
     * The context must be a BaseApp or the cast throws. Binding is asynchronous, so uartService is
     * still null when the constructor returns.
     */
    public BluetoothUartController(final Context c) {
        this.app = (BaseApp) c;
        final BluetoothManager bluetoothManager =
                (BluetoothManager) c.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        Intent gattServiceIntent = new Intent(c, UartService.class);
        c.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A device that advertises no name shows as "null" in this text.
     */
    private String describeScanResult(ScanResult result) {
        String s = "Discovered device: ";
        s += " name: " + result.getDevice().getName();
        s += " address: " + result.getDevice().getAddress() + " ";
        return s;
    }

    // Scan callback handles scan results.
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String deviceName = result.getDevice().getName();
            String deviceAddress = result.getDevice().getAddress();

            if (logListener != null) {
                logListener.onConsoleLog(new ConsoleLog(1, System.currentTimeMillis(), describeScanResult(result)));
            }

            if(deviceName != null && !deviceName.isEmpty() && deviceAddress != null &&!deviceAddress.isEmpty()){
                discoveredDevices.put(deviceName, deviceAddress);
            }

            // The check runs after the result is recorded, so the device that completes the set
            // counts toward the stop.
            if (allDevicesDiscovered() || uartService.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                // stop scanning once all devices are discovered or a device is connected
                BluetoothUartController.this.scanning = false;
                scanner.stopScan(BluetoothUartController.this.scanCallback);
            }

            // Runs even when the scan was just stopped, so the result that ended the scan can
            // still start a connection.
            BluetoothUartController.this.onDeviceFound(deviceName, deviceAddress);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Ignore batch results.
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The scan has ended; DISCONNECTED lets the next refresh start a new one.
            BluetoothUartController.this.scanning = false;
            setState(ConnectionState.DISCONNECTED);
        }
    };

    // True once every unit with a UART channel has been seen during the scan.
    private boolean allDevicesDiscovered() {
        // Counts each (unit, discovered name) pair that matches and compares the count with the
        // number of units that have a UART channel. For example, units with devices A and B and
        // discoveries {A, B} give 2 >= 2, which is true. With no UART units the count is 0 >= 0,
        // so the first result stops the scan.
        boolean result = false;

        int numberOfDiscoveredDevices = 0;
        for( Unit unit: (List<Unit>) units){
            for( String deviceName : (Set<String>) discoveredDevices.keySet()){
                // A channel without a device name matches no discovered device.
                if( unit.getChannels() != null && unit.getChannels().getBluetooth4Uart() != null && deviceName.equals(unit.getChannels().getBluetooth4Uart().getDeviceName())){
                    ++numberOfDiscoveredDevices;
                }
            }
        }

        if( numberOfDiscoveredDevices >= units.stream().filter(unit -> hasUartChannel((Unit) unit)).count() ){
            result = true;
        }

        return result;
    }

    private void onDeviceFound(String name, String address) {

        // Once setState(CONNECTING) runs, later results no longer match this check, so only one
        // connect starts per scan.
        if (state == ConnectionState.SCANNING) {

            Iterator<Unit> iterator = units.iterator();
            while (iterator.hasNext()) {
                Unit unit = iterator.next();

                if (unit.getChannels() != null && unit.getChannels().getBluetooth4Uart() != null) {
                    if (name != null && name.equals(unit.getChannels().getBluetooth4Uart().getDeviceName()) && unit.getChannels().getBluetooth4Uart().getAutoConnect() == true) {
                        // connect
                        setState(ConnectionState.CONNECTING);
                        if (this.app != null)
                            this.app.log("channel", "bluetooth4_uart_sec0", "Pripajanie");

                        // The return ends the loop after the first matching unit, so one result
                        // starts at most one connect.
                        uartService.connect(bluetoothAdapter.getRemoteDevice(address), connectRetries, this);
                        return;
                    }
                }
            }
        }
    }


    public void sendFunction(String type, Function function, String value) {
        uartService.sendCommandNotify(type, function, value);
    }

    public void sendAction(Action action, Function function, String value) {
        uartService.sendTryCommand(action, function, value);
    }

    public void setDataHandler(FunctionAdapter dataHandler) {
        uartService.setFunctionListener(dataHandler);
    }

    public void setLogListener(ConsoleLogCallback logListener) {
        this.logListener = logListener;
    }

    public HashMap functionStates = new HashMap();

    /**
     * In both branches the map ends up holding data under f's id. Marking the service connected
     * undoes the false that UartBleManager sets before each write or notification enable.
     */
    public void updateFunctionState(String data, Function f) {
        if (functionStates.keySet().stream().anyMatch(fid -> functionIdEquals(f, (String) fid))) {
            functionStates.replace(f.getFunctionId(), data);
        } else {
            functionStates.put(f.getFunctionId(), data);
        }
        this.uartService.setConnected(true);
    }

    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal, so calling
     * setState with the current state notifies no listener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Created only once. getBluetoothLeScanner can return null while Bluetooth is off, and
     * startScan would then fail.
     */
    public void initScanner() {
        if (scanner == null) {
            scanner = bluetoothAdapter.getBluetoothLeScanner();
        }
    }

    /**
     * The event fires before the field is assigned, so getState still returns the old value inside
     * a listener.
     */
    public void setState(ConnectionState state) {
        changeSupport.firePropertyChange("state", this.state, state);
        this.state = state;
    }

    public void setUnits(List units) {
        // The service gets the same list object, not a copy.
        this.units = units;
        this.uartService.setUnits(this.units);
    }

    public void startScan() {
        // Returns early only when a scan is running and the service is connected or connecting.
        // Otherwise a new scan starts, even over one already running.
        if (scanning && (this.uartService.getConnectionState() == BluetoothProfile.STATE_CONNECTED
                || this.uartService.getConnectionState() == BluetoothProfile.STATE_CONNECTING)) {
            return;
        }

        // Must come before any result arrives, because onDeviceFound only connects while the state
        // is SCANNING.
        setState(ConnectionState.SCANNING);

        if (this.app != null)
            this.app.log("channel", "bluetooth4_uart_sec0", "Scanovanie");

        scanning = true;
        // Devices seen by an earlier scan must be heard again, or they would end this one early.
        discoveredDevices.clear();

        // Build scan filters and settings.
        ScanSettings settings =
                (new ScanSettings.Builder())
                        .setReportDelay(0)
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();
        // An empty filter list reports every advertiser. A report delay of 0 delivers each result
        // to onScanResult instead of as a batch.
        List<ScanFilter> filters = new ArrayList<ScanFilter>();

        scanner.startScan(filters, settings, scanCallback);


    }

    public void addStateListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeStateListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    // Keeps a reference to the bound UartService and initializes it.
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be UartService's LocalBinder, so this binding only works in-process.
            uartService = ((UartService.LocalBinder) iBinder).getService();
            uartService.setApp(app);
            Log.i("BT", "SERVICE: CONNECTED " + uartService);

            app.log("channel", "bluetooth4_uart_sec0", "Sluzba pripojena");

            // A failed initialize is only logged, and uartService stays assigned.
            if (!uartService.initialize()) {
                Log.e("BT", "SERVICE: UNABLE TO INITIALIZE");
                app.log("channel", "bluetooth4_uart_sec0", "Chyba pri spustani sluzby");
            }
        }

        // Does nothing, so uartService keeps the old reference after the service goes away.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    /**
     * Returns null while the service is not yet bound.
     */
    public FunctionAdapter getDataHandler() {
        if (uartService == null) return null;
        return uartService.getFunctionListener();
    }

    public ConsoleLogCallback getLogListener() {
        return logListener;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /**
     * Returns the live map that scanning mutates, not a snapshot.
     */
    public HashMap<String, String> getDiscoveredDevices() {
        return discoveredDevices;
    }

    /**
     * Returns null, not the list, until any function state has been stored. For each function with
     * a stored value, it sets the state whose id equals that value. For example, {"f1": "on"} with
     * f1 states [off, on] sets on. Functions with no stored value or no matching state keep their
     * previous actual state. The unit's own list is changed in place and returned.
     */
    public List getUnitFunctions(Unit unit) {

        if (this.functionStates.isEmpty()) {
            return null;
        }

        List functions = unit.getFunctions();
        for (Function f : (List<Function>) functions) {
            if (functionStates.keySet().stream().anyMatch(fid -> functionIdMatches(f, (String) fid))) {
                List states = f.getStates();
                for (State s : (List<State>) states) {
                    // Matches the value stored for this function, so another function reporting
                    // the same state id does not mark this one.
                    if (Objects.equals(s.getId(), functionStates.get(f.getFunctionId()))) {
                        f.setActualState(s);
                        break;
                    }
                }
            }
        }

        return functions;
    }

    /**
     * The same map as the public functionStates field.
     */
    public HashMap getFunctionStates() {
        return functionStates;
    }

    public UartService getUartService() {
        return uartService;
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean isBluetoothEnabled() {
        return this.bluetoothAdapter.isEnabled();
    }

}

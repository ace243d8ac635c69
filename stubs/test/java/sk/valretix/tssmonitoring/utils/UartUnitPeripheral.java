// Stands in for the vehicle's Bluetooth unit (a BLE peripheral with the Nordic UART service), which
// a test machine doesn't have. On Robolectric's Bluetooth shadows it advertises under its device name
// (ShadowBluetoothLeScanner), accepts the app's GATT connection (ShadowBluetoothDevice's connection
// interceptor, ShadowBluetoothGatt), exposes the UART service with its RX (write) and TX (notify)
// characteristics, and answers each line the app writes to RX with a notification on TX, as the
// units of stubs/server/data.json expect: check "PING" -> "PONG", login "AUTH=<pin>" -> "AUTH=OK"
// (or "AUTH=FAIL"), state query "IMMO?" -> "IMMO=1"/"IMMO=0", tries "IMMO=1"/"IMMO=0" -> "OK", and
// the switch "IMMO!" (toggles) -> the new "IMMO=1"/"IMMO=0".
// GATT callbacks reach the app later on the main looper, as the platform delivers them.
package sk.valretix.tssmonitoring.utils;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class UartUnitPeripheral {

    public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler air = new Handler(Looper.getMainLooper());
    private final String pin;
    private final BluetoothDevice device;
    private final List<String> received = new ArrayList<>();
    private boolean loggedIn;
    private boolean immobilizer;
    private int refusals;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic tx;

    private UartUnitPeripheral(BluetoothDevice device, String pin, boolean loggedIn) {
        this.device = device;
        this.pin = pin;
        this.loggedIn = loggedIn;
    }

    /**
     * Switches the phone's Bluetooth on and lets a unit advertise. A unit that is logged in answers
     * the check at once; otherwise it answers it only after "AUTH=" with its pin.
     */
    public static UartUnitPeripheral advertise(String name, String address, String pin, boolean loggedIn) {
        BluetoothAdapter adapter = bluetoothOn();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        UartUnitPeripheral unit = new UartUnitPeripheral(device, pin, loggedIn);
        shadowOf(device).setGattConnectionInterceptor(unit::accept);
        unit.air.post(() -> unit.beacon(adapter.getBluetoothLeScanner()));
        return unit;
    }

    /**
     * Advertises every 100 ms while not connected: each running scan hears it. (The shadow scanner's
     * own stored results reach a scan only through a matching filter, and the app scans with an
     * empty filter list, which on a device means every advertiser.)
     */
    private void beacon(BluetoothLeScanner scanner) {
        if (!isConnected()) {
            // This result has no scan record, so getScanRecord() gives null and carries no
            // advertised name or service UUIDs. On a device, an advertisement brings its
            // advertised data.
            ScanResult advertisement = new ScanResult(device, null, -48, SystemClock.elapsedRealtimeNanos());
            for (ScanCallback scan : shadowOf(scanner).getScanCallbacks()) {
                // Every running scan gets ALL_MATCHES every 100 ms, whatever callback type its
                // ScanSettings asked for. On a device, a first-match scan hears an advertiser only
                // once.
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
        air.postDelayed(() -> beacon(scanner), 100);
    }

    /** Switches the phone's Bluetooth on. */
    public static BluetoothAdapter bluetoothOn() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** The lines the app wrote to the unit, in order. */
    public List<String> received() {
        return received;
    }

    public boolean isImmobilizerOn() {
        return immobilizer;
    }

    public void setImmobilizer(boolean on) {
        immobilizer = on;
    }

    /** The unit goes out of range and back: the link drops, and it advertises again. */
    public void drop() {
        ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(device.getAddress());
    }

    public boolean isConnected() {
        return gatt != null && ((ShadowBluetoothGatt) Shadow.extract(gatt)).isConnected();
    }

    /** The next connection attempts go unanswered, as when the unit moves away after it was heard. */
    public void refuse(int attempts) {
        refusals = attempts;
    }

    /** The app opened a GATT connection: offer the UART service and report the link up. */
    private void accept(BluetoothGatt gatt) {
        // A refused attempt gets no callback at all. On a device, a direct connection that goes
        // unanswered ends in a failed onConnectionStateChange after a timeout.
        if (refusals-- > 0) {
            return;
        }
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(tx);
        shadow.setGattCallback(new Link(shadow.getGattCallback()));
        air.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** Answers one line written to RX. */
    private String answer(String line) {
        received.add(line);
        if (line.equals("PING")) {
            return loggedIn ? "PONG" : "ERR NOAUTH";
        }
        if (line.startsWith("AUTH=")) {
            loggedIn = line.equals("AUTH=" + pin);
            return loggedIn ? "AUTH=OK" : "AUTH=FAIL";
        }
        if (!loggedIn) {
            return "ERR NOAUTH";
        }
        if (line.equals("IMMO?")) {
            return immobilizer ? "IMMO=1" : "IMMO=0";
        }
        if (line.equals("IMMO!")) {
            immobilizer = !immobilizer;
            return immobilizer ? "IMMO=1" : "IMMO=0";
        }
        if (line.equals("IMMO=1") || line.equals("IMMO=0")) {
            immobilizer = line.endsWith("1");
            return "OK";
        }
        return "ERR";
    }

    private void notifyLine(String line) {
        byte[] value = (line + "\n").getBytes(StandardCharsets.UTF_8);
        tx.setValue(value);
        callback().onCharacteristicChanged(gatt, tx, value);
    }

    private BluetoothGattCallback callback() {
        return ((Link) ((ShadowBluetoothGatt) Shadow.extract(gatt)).getGattCallback()).app;
    }

    /** Hands the shadow's GATT events to the app's callback later, and hears the app's writes. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            air.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            air.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            air.post(() -> app.onCharacteristicWrite(g, c, status));
            if (RX.equals(c.getUuid())) {
                String line = new String(value, StandardCharsets.UTF_8).trim();
                air.postDelayed(() -> notifyLine(answer(line)), 50);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            air.post(() -> app.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            air.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            air.post(() -> app.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            air.post(() -> app.onPhyUpdate(g, txPhy, rxPhy, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            air.post(() -> app.onPhyRead(g, txPhy, rxPhy, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            air.post(() -> app.onReadRemoteRssi(g, rssi, status));
        }
    }
}

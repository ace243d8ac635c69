/*
 * Connects to a BLE device through the Nordic BLE library's BleManager and mirrors the connection
 * into the UartService. initialize marks the service connected and requests a larger MTU.
 * onServicesInvalidated marks it disconnected, logs the drop and clears the stored
 * characteristics. Each characteristic write or notification enable first marks the service not
 * connected, and BluetoothUartController.updateFunctionState marks it connected again when a
 * function state arrives. setUartService must be called before the connection initializes or any
 * write is made.
 */
package sk.valretix.tssmonitoring.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.ValueChangedCallback;
import no.nordicsemi.android.ble.WriteRequest;

import sk.valretix.tssmonitoring.BaseApp;

public class UartBleManager extends BleManager {

    /**
     * Captured in isRequiredServiceSupported and null before that.
     */
    private BluetoothGatt gatt;

    /**
     * Set through setCharacteristics and cleared when services are invalidated.
     */
    private BluetoothGattCharacteristic rxCharacteristic, txCharacteristic;
    /**
     * Package-private and only set by code in this package, so every log call checks it for null.
     */
    BaseApp app;

    private UartService uartService;

    public void setUartService(UartService uartService) {
        this.uartService = uartService;
    }

    /**
     * Returns a new callbacks object, whose service check accepts any device.
     */
    @Override
    public BleManagerGattCallback getGattCallback() {
        return new UartBleManagerCallbacks();
    }

    public static class UartBleManagerCallbacks extends BleManagerGattCallback {

        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            return true;
        }

        @Override
        protected void onServicesInvalidated() {
        }
    }

    /**
     * Constructor.
     *
     * @param context the application context.
     */
    public UartBleManager(final Context context) {
        super(context);
    }

    // Keeps a reference to the GATT object before delegating to the base class.
    @Override
    protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
        // Stored before delegating, so getGatt works whatever the base check returns.
        this.gatt = gatt;

        return super.isRequiredServiceSupported(gatt);
    }

    // Forwards manager logs to Logcat.
    @Override
    public void log(int level, String message) {
        // The level is used directly as the Android log priority.
        Log.println(level, "BleManagerImpl", message);
    }


    @Override
    public int getMinLogPriority() {
        // VERBOSE lets messages of every level reach log.
        return Log.VERBOSE;
    }


    @Override
    protected void initialize() {
        super.initialize();

        // The connection state is set before the MTU request is queued. 517 is the largest MTU
        // Android accepts, and the device may settle on a smaller one.
        this.uartService.setConnectionState(BluetoothProfile.STATE_CONNECTED);

        // Request a higher MTU.
        requestMtu(517).enqueue();
    }


    @Override
    protected void removeNotificationCallback(final BluetoothGattCharacteristic characteristic) {
        super.removeNotificationCallback(characteristic);
    }

    @Override
    protected void onServicesInvalidated() {
        // Lets BluetoothUartController.startScan and onScanResult see the link as down.
        this.uartService.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);

        if (this.app != null)
            this.app.log("channel", "bluetooth4_uart_sec0", "BT spojenie prerusene");

        // After a reconnect, setCharacteristics must supply the characteristics again.
        txCharacteristic = null;
        rxCharacteristic = null;
        super.onServicesInvalidated();

    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    @Override
    protected ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        return super.setNotificationCallback(characteristic);
    }

    @Override
    protected WriteRequest writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data, int writeType) {
        // Cleared before each write and set true again by updateFunctionState when a function
        // state comes back.
        this.uartService.setConnected(false);
        return super.writeCharacteristic(characteristic, data, writeType);
    }

    @Override
    protected WriteRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        this.uartService.setConnected(false);
        return super.enableNotifications(characteristic);
    }

    /**
     * The first argument is stored as rx and the second as tx.
     */
    public void setCharacteristics(BluetoothGattCharacteristic rx, BluetoothGattCharacteristic tx)
    {
        this.rxCharacteristic = rx;
        this.txCharacteristic = tx;
    }
}

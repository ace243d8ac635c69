package sk.valretix.tssmonitoring.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import no.nordicsemi.android.ble.w2_2;
import no.nordicsemi.android.ble.z2_2;

import sk.valretix.tssmonitoring.BaseApp;

/**
 * BLE manager for the UART link. It reports connection changes into UartService, which must be set
 * before any connection callback runs.
 */
public class UartBleManager extends no.nordicsemi.android.ble.b_2 {

    private BluetoothGatt gatt;

    private BluetoothGattCharacteristic rxCharacteristic, txCharacteristic;
    BaseApp app;

    private UartService uartService;

    public void setUartService(UartService uartService) {
        this.uartService = uartService;
    }

    @Override
    public b_3 d() {
        return new UartBleManagerCallbacks();
    }

    public static class UartBleManagerCallbacks extends b_3 {

        @Override
        protected boolean B2(final BluetoothGatt gatt) {
            return true;
        }

        @Override
        protected void w4() {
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
    protected boolean i(final BluetoothGatt gatt) {
        this.gatt = gatt;

        return super.i(gatt);
    }

    // Forwards manager logs to Logcat.
    @Override
    public void j(int level, String message) {
        Log.println(level, "BleManagerImpl", message);
    }


    /**
     * Returns a fixed value of 2 to the base manager.
     */
    @Override
    public int e() {
        return 2;
    }


    /**
     * Marks the service connected before requesting an MTU of 517, the largest ATT MTU, so UART
     * writes can carry longer payloads per packet.
     */
    @Override
    protected void g() {
        super.g();

        this.uartService.setConnectionState(BluetoothProfile.STATE_CONNECTED);

        // Request a higher MTU.
        q(517).i();
    }


    @Override
    protected void p(final BluetoothGattCharacteristic characteristic) {
        super.p(characteristic);
    }

    /**
     * Clears both characteristics before delegating so no stale handles survive into the next
     * connection.
     */
    @Override
    protected void n() {
        this.uartService.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);

        if (this.app != null)
            this.app.T("channel", "bluetooth4_uart_sec0", "BT spojenie prerusene");

        txCharacteristic = null;
        rxCharacteristic = null;
        super.n();

    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    @Override
    protected w2_2 r(BluetoothGattCharacteristic characteristic) {
        return super.r(characteristic);
    }

    /**
     * Every outgoing write and the call below it reset the service's connected flag. The flag is
     * set back to true only when BluetoothUartController.updateFunctionState receives data.
     */
    @Override
    protected z2_2 u(BluetoothGattCharacteristic characteristic, byte[] data, int mtu) {
        this.uartService.setConnected(false);
        return super.u(characteristic, data, mtu);
    }

    @Override
    protected z2_2 b(BluetoothGattCharacteristic characteristic) {
        this.uartService.setConnected(false);
        return super.b(characteristic);
    }

    public void setCharacteristics(BluetoothGattCharacteristic rx, BluetoothGattCharacteristic tx)
    {
        this.rxCharacteristic = rx;
        this.txCharacteristic = tx;
    }
}

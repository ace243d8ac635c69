/*
 * Wraps the channel map, of which only the "bluetooth4_uart_sec0" entry is read; without @Expose,
 * a Gson that requires that annotation skips it.
 */
package sk.valretix.tssmonitoring.model.Units;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Channels implements Serializable {

    @SerializedName("bluetooth4_uart_sec0")
    private Bluetooth4Uart bluetooth4Uart;

    public Bluetooth4Uart getBluetooth4Uart() {
        return bluetooth4Uart;
    }

    @Override
    public String toString() {
        return "Channels{" +
                "bluetooth4Uart=" + bluetooth4Uart +
                '}';
    }
}

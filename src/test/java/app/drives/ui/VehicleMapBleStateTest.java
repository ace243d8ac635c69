/*
 * Checks that the map tab shows the state of the Bluetooth link to the vehicle's unit. The first
 * test opens the map while nothing is advertised and checks the status text and the header icon.
 * It then advertises the unit and checks that both change once the controller reaches READY. The
 * second test forces a disconnection on every GATT client of the unit and waits for the controller
 * to pass through DISCONNECTED and reach READY again while the map stays open.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import app.binding.FragmentVehicleMapBinding;
import app.view.ConnectionState;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.BleSteps;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;
import sk.valretix.tssmonitoring.utils.UartUnitPeripheral;

/** The map tab of a vehicle with a Bluetooth unit shows the state of the link. */
@RunWith(RobolectricTestRunner.class)
public class VehicleMapBleStateTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void mapScansForTheUnitAndShowsTheLinkOnceItIsReady() {
        // Permissions and Bluetooth are set up before the login, with no peripheral advertised, so
        // the controller can only scan.
        BleSteps.grantPermissions();
        UartUnitPeripheral.bluetoothOn();
        MainActivity main = AppHost.logIn("demo", "demo123");
        UnitActivity activity = UnitScreens.openUnit(main, "Skoda Octavia");
        VehicleMapFragment map = UnitScreens.waitForFragment(activity, VehicleMapFragment.class);
        FragmentVehicleMapBinding view = FragmentVehicleMapBinding.bind(map.requireView());

        // The state is read straight after the fragment resumes, with no wait, because scanning
        // has nothing to find yet.
        assertEquals(ConnectionState.SCANNING, BleSteps.controller(main).getState());
        assertEquals(View.VISIBLE, view.bluetoothStatusTextView.getVisibility());
        assertEquals("Scanning…", view.bluetoothStatusTextView.getText().toString());
        // getCreatedFromResId gives the resource the header drawable was inflated from, so the
        // icon is compared by its resource id.
        assertEquals(core.R.drawable.unit_icon_bluetooth_disconnected,
                shadowOf(activity.getHeaderImage().getDrawable()).getCreatedFromResId());

        // Advertising the unit only now is what lets the scan end in READY.
        UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        AppHost.waitFor("the link", () -> BleSteps.controller(main).getState() == ConnectionState.READY);

        // Once the link is ready the status line is hidden entirely (GONE) rather than left empty.
        assertEquals(View.GONE, view.bluetoothStatusTextView.getVisibility());
        assertEquals(core.R.drawable.unit_icon_bluetooth_connected,
                shadowOf(activity.getHeaderImage().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mapLinksItsUnitAgainAfterTheLinkIsLost() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-TT789EF", "C0:4D:1A:00:00:03", "4711", true);
        BleSteps.grantPermissions();
        MainActivity main = AppHost.logIn("demo", "demo123");
        BleSteps.answerBluetoothPrompt(main);
        BluetoothUartController controller = BleSteps.controller(main);
        UnitActivity activity = UnitScreens.openUnit(main, "Volvo FH");
        UnitScreens.waitForFragment(activity, VehicleMapFragment.class);
        AppHost.waitFor("the link", () -> controller.getState() == ConnectionState.READY);

        // The unit goes out of range and comes back while the map stays open.
        List<Object> states = new ArrayList<>();
        // The listener is added before the disconnection so that the DISCONNECTED step is recorded
        // even if the link comes back quickly; polling getState alone could miss it.
        controller.addStateListener(event -> states.add(event.getNewValue()));
        // Every GATT client opened to the unit's address is told it was disconnected, so no open
        // connection is left over.
        for (BluetoothGatt gatt : shadowOf(UartUnitPeripheral.bluetoothOn().getRemoteDevice("C0:4D:1A:00:00:03")).getBluetoothGatts()) {
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection("C0:4D:1A:00:00:03");
        }
        // All three must hold: the drop was seen, the peripheral is connected again and the
        // controller is READY again.
        AppHost.waitFor("the link lost and back", () -> states.contains(ConnectionState.DISCONNECTED)
                && unit.isConnected() && controller.getState() == ConnectionState.READY);
    }
}

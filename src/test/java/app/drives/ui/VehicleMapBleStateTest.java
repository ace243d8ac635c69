package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.FragmentVehicleMapBinding;
import app.view.ConnectionState;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.BleSteps;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.utils.UartUnitPeripheral;

/** J21 (vehicle screen): the map tab of a vehicle with a Bluetooth unit shows the state of the link. */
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
        BleSteps.grantPermissions();
        UartUnitPeripheral.bluetoothOn();
        MainActivity main = AppHost.logIn("demo", "demo123");
        UnitActivity activity = UnitScreens.openUnit(main, "Skoda Octavia");
        VehicleMapFragment map = UnitScreens.waitForFragment(activity, VehicleMapFragment.class);
        FragmentVehicleMapBinding view = FragmentVehicleMapBinding.bind(map.requireView());

        assertEquals(ConnectionState.SCANNING, BleSteps.controller(main).getState());
        assertEquals(View.VISIBLE, view.bluetoothStatusTextView.getVisibility());
        assertEquals("Scanning…", view.bluetoothStatusTextView.getText().toString());
        assertEquals(core.R.drawable.unit_icon_bluetooth_disconnected,
                shadowOf(activity.getHeaderImage().getDrawable()).getCreatedFromResId());

        UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        AppHost.waitFor("the link", () -> BleSteps.controller(main).getState() == ConnectionState.READY);

        assertEquals(View.GONE, view.bluetoothStatusTextView.getVisibility());
        assertEquals(core.R.drawable.unit_icon_bluetooth_connected,
                shadowOf(activity.getHeaderImage().getDrawable()).getCreatedFromResId());
    }
}

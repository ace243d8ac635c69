package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.view.ConnectionState;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;
import sk.valretix.tssmonitoring.utils.UartUnitPeripheral;

/** J21: the app finds the vehicle's Bluetooth unit, connects, authenticates and reads its switches. */
@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void scanConnectsToTheUnitChecksItAndReadsItsImmobilizer() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        unit.setImmobilizer(true);
        UartUnitPeripheral.advertise("TSS-TT789EF", "C0:4D:1A:00:00:03", "4711", true);

        MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
        BluetoothUartController controller = BleSteps.controller(main);
        AppHost.waitFor("the switch state", () -> controller.getFunctionStates().containsKey("f-immobilizer"));

        assertTrue(unit.isConnected());
        assertEquals(Arrays.asList("PING", "IMMO?"), unit.received().subList(0, 2));
        assertEquals("immo_on", controller.getFunctionStates().get("f-immobilizer"));
    }

    @Test
    public void aUnitThatFailsTheCheckIsLoggedInWithItsCommand() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", false);

        MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
        AppHost.waitFor("the switch state", () -> BleSteps.controller(main).getFunctionStates().containsKey("f-immobilizer"));

        assertEquals(Arrays.asList("PING", "AUTH=4711", "IMMO?"), unit.received().subList(0, 3));
        assertEquals("immo_off", BleSteps.controller(main).getFunctionStates().get("f-immobilizer"));
    }

    @Test
    public void aRefusedLoginStopsTheLinkWithAMessage() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "9999", false);

        MainActivity main = BleSteps.logInAndLink(ConnectionState.AUTHENTICATING);
        AppHost.waitFor("the refusal message", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Error, sec_login"));
        AppHost.await(8000, () -> false);

        assertEquals(Arrays.asList("PING", "AUTH=4711"), unit.received());
        assertNotEquals(ConnectionState.READY, BleSteps.controller(main).getState());
        assertTrue(BleSteps.controller(main).getFunctionStates().isEmpty());
    }

    @Test
    public void deniedPermissionsKeepBluetoothOff() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        MainActivity main = AppHost.logIn("demo", "demo123");

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the requests asked before the answer
        }

        for (int round = 0; round < 2; round++) {
            main.loadUnits();
            AppHost.await(3000, () -> false);
        }

        assertEquals(ConnectionState.NOT_SUPPORTED, BleSteps.controller(main).getState());
        assertNull("asked again or prompted for Bluetooth", shadowOf(main).getNextStartedActivityForResult());
        assertFalse(unit.isConnected());
    }
}

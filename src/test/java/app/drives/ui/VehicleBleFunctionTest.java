/*
 * Checks that the map tab's first function button switches a simulated Bluetooth UART unit only
 * while the link to it is ready. Each test advertises a UartUnitPeripheral, logs in through
 * AppHost, opens the vehicle with UnitScreens.openUnit and waits for its VehicleMapFragment. The
 * test then taps the button and polls until the peripheral, the BluetoothUartController from
 * BleSteps.controller and the button text agree. The server is started once for the whole class,
 * while services are registered again before each test.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.view.ConnectionState;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.BleSteps;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;
import sk.valretix.tssmonitoring.utils.UartUnitPeripheral;

/** A vehicle's function button switches its unit over the BLE link. */
@RunWith(RobolectricTestRunner.class)
public class VehicleBleFunctionTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Registering before every test gives each one fresh services, even though the server started
     * in server() is shared by all tests of the class.
     */
    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void immobilizerButtonSwitchesTheUnit() {
        // The unit is advertised before the login, so it is already present when logInAndLink
        // waits for the READY state.
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
        BluetoothUartController controller = BleSteps.controller(main);
        // The test waits for the first reported state, immo_off, so the later immo_on can only
        // come from the tap and not from the initial read.
        AppHost.waitFor("the switch state", () -> "immo_off".equals(controller.getFunctionStates().get("f-immobilizer")));

        UnitActivity activity = UnitScreens.openUnit(main, "Skoda Octavia");
        VehicleMapFragment map = UnitScreens.waitForFragment(activity, VehicleMapFragment.class);
        // The button text is polled because the function states reach the fragment some time after
        // it has been resumed.
        AppHost.waitFor("the immobilizer button", () -> UnitScreens.texts(map.requireView()).contains("Immobilizer off"));

        // Both conditions below must hold: the peripheral has switched, and the controller has
        // received the new state back from the unit.
        map.requireView().findViewById(core.R.id.unitFunction01ConstraintLayout).performClick();
        AppHost.waitFor("the unit's answer", () -> unit.isImmobilizerOn()
                && "immo_on".equals(controller.getFunctionStates().get("f-immobilizer")));

        // This checks the raw command the peripheral logged, not just the resulting state.
        assertTrue(unit.received().contains("IMMO=1"));
        assertTrue(UnitScreens.texts(map.requireView()).contains("Immobilizer on"));

        // Once the link is lost, a tap sends nothing and the button shows the unit's state again
        // (read at once: when the retries run out, the button shows the default state).
        unit.refuse(100);
        unit.drop();
        // Any state other than READY ends the wait, so a disconnecting, scanning or disconnected
        // controller all count as a drop.
        AppHost.waitFor("the drop", () -> controller.getState() != ConnectionState.READY);
        map.requireView().findViewById(core.R.id.unitFunction01ConstraintLayout).performClick();
        assertTrue(UnitScreens.texts(map.requireView()).contains("Immobilizer on"));
        // After two quiet seconds the peripheral must still be on, which proves the tap made while
        // unlinked sent no switch command.
        AppHost.await(2000, () -> false);
        assertTrue(unit.isImmobilizerOn());
    }

    @Test
    public void aUnitWithoutAutoConnectLinksWhenItsVehicleIsOpenedAndItsSwitchButtonWorks() {
        // Unlike the first test, the link is not requested at login; only the prompt is answered,
        // so the controller just scans.
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-TT789EF", "C0:4D:1A:00:00:03", "4711", true);
        BleSteps.grantPermissions();
        MainActivity main = AppHost.logIn("demo", "demo123");
        BleSteps.answerBluetoothPrompt(main);
        BluetoothUartController controller = BleSteps.controller(main);
        AppHost.waitFor("the unit found", () -> BleSteps.refreshUntil(main, ConnectionState.SCANNING)
                && controller.getDiscoveredDevices().containsKey("TSS-TT789EF"));
        // The two-second pause shows that finding the unit while scanning does not connect to it
        // on its own.
        AppHost.await(2000, () -> false);
        assertFalse(unit.isConnected());

        // Opening this vehicle is what makes the controller link to the unit, so the READY state
        // is awaited only after this point.
        UnitActivity activity = UnitScreens.openUnit(main, "Volvo FH");
        VehicleMapFragment map = UnitScreens.waitForFragment(activity, VehicleMapFragment.class);
        AppHost.waitFor("the link", () -> controller.getState() == ConnectionState.READY
                && "immo_off".equals(controller.getFunctionStates().get("f-immobilizer")));
        AppHost.waitFor("the immobilizer button", () -> UnitScreens.texts(map.requireView()).contains("Immobilizer off"));

        map.requireView().findViewById(core.R.id.unitFunction01ConstraintLayout).performClick();
        AppHost.waitFor("the unit's answer", () -> unit.isImmobilizerOn()
                && "immo_on".equals(controller.getFunctionStates().get("f-immobilizer")));

        // This checks the command the peripheral logged for this unit.
        assertTrue(unit.received().contains("IMMO!"));
        assertTrue(UnitScreens.texts(map.requireView()).contains("Immobilizer on"));
    }

    @Test
    public void withoutTheLinkTheButtonSendsNothing() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-XX000XX", "C0:4D:1A:00:00:09", "4711", true);
        // No Bluetooth prompt is answered here, so no link can form, although the unit is
        // advertised.
        BleSteps.grantPermissions();
        MainActivity main = AppHost.logIn("demo", "demo123");

        UnitActivity activity = UnitScreens.openUnit(main, "Skoda Octavia");
        VehicleMapFragment map = UnitScreens.waitForFragment(activity, VehicleMapFragment.class);
        map.requireView().findViewById(core.R.id.unitFunction01ConstraintLayout).performClick();
        // The test gives a tap that would send something two seconds to do so before checking the
        // peripheral.
        AppHost.await(2000, () -> false);

        assertFalse(unit.isConnected());
        // Zero received messages means nothing at all was written to the unit, not only that no
        // immobilizer command was sent.
        assertEquals(0, unit.received().size());
        assertFalse(unit.isImmobilizerOn());
    }
}

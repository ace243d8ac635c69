/*
 * Runs the app against simulated Bluetooth units. Each test advertises UartUnitPeripheral
 * instances by name, address, code and flag. It then logs in through BleSteps until the
 * BluetoothUartController reaches a given ConnectionState, and checks the commands the unit
 * received and the switch states the controller reports. Some tests first edit a unit's functions
 * or channels in the shared server's store and restore the saved JSON in a finally block. The
 * recorded commands give the order of the exchange: PING first, and an AUTH line in tests whose
 * unit is advertised with false as its last argument.
 */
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import app.view.ConnectionState;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.model.Units.Function;
import sk.valretix.tssmonitoring.model.Units.Unit;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;
import sk.valretix.tssmonitoring.utils.UartUnitPeripheral;

/** The app finds the vehicle's Bluetooth unit, connects, authenticates and reads its switches. */
@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {

    /**
     * These ids match the fk_unit_id values in the server's units array; unitField and updateUnit
     * find units by them.
     */
    private static final String SKODA = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0001";
    private static final String VOLVO = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0003";

    /**
     * Kept so that tests can read and change unit data in the server's DataStore.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    /** A copy of one field of a unit as the server holds it. */
    private static JsonElement unitField(String unitId, String field) {
        // Scans the store's units array for a matching fk_unit_id and returns that unit's field.
        // Callers only change deepCopy results, so the returned element stays usable for the
        // restore.
        for (JsonElement unit : server.getStore().get("units").getAsJsonArray()) {
            if (unitId.equals(unit.getAsJsonObject().get("fk_unit_id").getAsString())) {
                return unit.getAsJsonObject().get(field);
            }
        }
        // No unit with this id was found; the id becomes the failure message.
        throw new AssertionError(unitId);
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void scanConnectsToTheUnitChecksItAndReadsItsImmobilizer() {
        // With true as the last argument, the expected exchange has no AUTH line, and
        // setImmobilizer(true) must be read back as immo_on.
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        unit.setImmobilizer(true);
        // A second unit advertises at the same time; the assertions concern only the first.
        UartUnitPeripheral.advertise("TSS-TT789EF", "C0:4D:1A:00:00:03", "4711", true);

        MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
        BluetoothUartController controller = BleSteps.controller(main);
        // Switch states arrive after the link is ready, so the test waits for the f-immobilizer
        // key before reading it.
        AppHost.waitFor("the switch state", () -> controller.getFunctionStates().containsKey("f-immobilizer"));

        assertTrue(unit.isConnected());
        // subList(0, 2) checks only the first two commands, so later polling cannot break the
        // assertion.
        assertEquals(Arrays.asList("PING", "IMMO?"), unit.received().subList(0, 2));
        assertEquals("immo_on", controller.getFunctionStates().get("f-immobilizer"));
    }

    @Test
    public void aUnitThatFailsTheCheckIsLoggedInWithItsCommand() {
        // With false as the last argument, the app must send AUTH with the code 4711 between PING
        // and the switch query.
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", false);

        MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
        AppHost.waitFor("the switch state", () -> BleSteps.controller(main).getFunctionStates().containsKey("f-immobilizer"));

        assertEquals(Arrays.asList("PING", "AUTH=4711", "IMMO?"), unit.received().subList(0, 3));
        // setImmobilizer was never called on this unit, so the state must read immo_off.
        assertEquals("immo_off", BleSteps.controller(main).getFunctionStates().get("f-immobilizer"));
    }

    @Test
    public void aRefusedLoginStopsTheLinkWithAMessage() {
        // The unit's code 9999 differs from the AUTH=4711 the app sends, so the login is refused
        // and the link is only awaited up to AUTHENTICATING.
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "9999", false);

        MainActivity main = BleSteps.logInAndLink(ConnectionState.AUTHENTICATING);
        AppHost.waitFor("the refusal message", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Error, sec_login"));
        // Eight seconds of looper time gives any retry or poll a chance to run, so the exact list
        // below shows that nothing was sent after the refusal.
        AppHost.await(8000, () -> false);

        assertEquals(Arrays.asList("PING", "AUTH=4711"), unit.received());
        assertNotEquals(ConnectionState.READY, BleSteps.controller(main).getState());
        assertTrue(BleSteps.controller(main).getFunctionStates().isEmpty());
    }

    @Test
    public void deniedPermissionsKeepBluetoothOff() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        MainActivity main = AppHost.logIn("demo", "demo123");

        // The last permission request must include BLUETOOTH_SCAN; the test answers it by denying
        // every permission asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Drains the intents started for a result before the denial, so assertNull sees only those
        // started after it.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the requests asked before the answer
        }

        // Two reloads of the units give the app two chances to ask again or prompt. Neither may
        // happen, and the state must stay NOT_SUPPORTED.
        for (int round = 0; round < 2; round++) {
            main.loadUnits();
            AppHost.await(3000, () -> false);
        }

        assertEquals(ConnectionState.NOT_SUPPORTED, BleSteps.controller(main).getState());
        assertNull("asked again or prompted for Bluetooth", shadowOf(main).getNextStartedActivityForResult());
        assertFalse(unit.isConnected());
    }

    @Test
    public void aDroppedLinkIsFoundAgainByTheNextScanAndUnbindingClosesIt() {
        // a device that is no unit, heard first
        UartUnitPeripheral.advertise("Headphones", "C0:4D:1A:00:00:07", "0000", true);
        // Only this unit's connection is checked; the other unit advertises alongside it.
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        UartUnitPeripheral.advertise("TSS-TT789EF", "C0:4D:1A:00:00:03", "4711", true);
        MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
        BluetoothUartController controller = BleSteps.controller(main);

        // drop breaks the link from the unit's side. The controller must leave READY before
        // refreshUntil is asked for a new link.
        unit.drop();
        AppHost.waitFor("the drop", () -> controller.getState() != ConnectionState.READY);
        // refreshUntil must report that READY was reached again, and the same unit must be
        // connected once more.
        assertTrue("linked again", BleSteps.refreshUntil(main, ConnectionState.READY) && unit.isConnected());

        // Unbinding the service, with a null intent, must close the unit's link.
        controller.getUartService().onUnbind(null);
        assertFalse(unit.isConnected());
    }

    @Test
    public void anUnansweredConnectionIsTriedAgain() {
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        // refuse(1) lets the first connection attempt go unanswered, so READY is reached only if
        // the app tries again.
        unit.refuse(1);
        MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
        assertTrue(unit.isConnected());
    }

    @Test
    public void aUnitWithoutPolledSwitchesLinksAndStaysLinked() {
        // Saved untouched for the finally block.
        JsonElement functions = unitField(SKODA, "functions");
        JsonArray unpolled = functions.getAsJsonArray().deepCopy();
        // Removes index 2, the function the twin test treats as the immobilizer switch. Only PING
        // may then be sent.
        unpolled.remove(2);
        server.getStore().updateUnit(SKODA, "functions", unpolled);
        try {
            UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
            MainActivity main = BleSteps.logInAndLink(ConnectionState.READY);
            // After 8 s of looper time the unit must have received only PING, and the link must
            // still be READY.
            AppHost.await(8000, () -> false);

            assertEquals(Arrays.asList("PING"), unit.received());
            assertEquals(ConnectionState.READY, BleSteps.controller(main).getState());
        } finally {
            server.getStore().updateUnit(SKODA, "functions", functions);
        }
    }

    @Test
    public void aUnitChannelWithoutADeviceNameLeavesTheOthersLinkable() {
        JsonElement skodaChannels = unitField(SKODA, "channels");
        JsonElement volvoChannels = unitField(VOLVO, "channels");
        // In a copy of the first unit's channels, bluetooth4_uart_sec0 loses device_name; a copy
        // of the other unit's channels gets auto_connect set to true.
        JsonObject nameless = skodaChannels.getAsJsonObject().deepCopy();
        nameless.getAsJsonObject("bluetooth4_uart_sec0").remove("device_name");
        JsonObject autoConnect = volvoChannels.getAsJsonObject().deepCopy();
        autoConnect.getAsJsonObject("bluetooth4_uart_sec0").addProperty("auto_connect", true);
        server.getStore().updateUnit(SKODA, "channels", nameless);
        server.getStore().updateUnit(VOLVO, "channels", autoConnect);
        try {
            // Only the other unit is advertised. Linking it shows that the nameless channel does
            // not block linking other units.
            UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-TT789EF", "C0:4D:1A:00:00:03", "4711", true);
            BleSteps.logInAndLink(ConnectionState.READY);
            assertTrue(unit.isConnected());
        } finally {
            server.getStore().updateUnit(SKODA, "channels", skodaChannels);
            server.getStore().updateUnit(VOLVO, "channels", volvoChannels);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void twoSwitchesWithTheSameStatesEachShowTheirOwn() {
        JsonElement functions = unitField(SKODA, "functions");
        JsonArray twins = functions.getAsJsonArray().deepCopy();
        // Copies the function at index 2 under a new id and swaps its two resolver cases, so the
        // same unit answer maps to the opposite state id.
        JsonObject twin = twins.get(2).getAsJsonObject().deepCopy();
        twin.addProperty("function_id", "f-immobilizer-inverse");
        JsonArray cases = twin.getAsJsonObject("function_state_id_resolver").getAsJsonObject("action").getAsJsonArray("cases");
        cases.get(0).getAsJsonObject().addProperty("return_match", "immo_off");
        cases.get(1).getAsJsonObject().addProperty("return_match", "immo_on");
        twins.add(twin);
        server.getStore().updateUnit(SKODA, "functions", twins);
        try {
            UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true).setImmobilizer(true);
            BluetoothUartController controller = BleSteps.controller(BleSteps.logInAndLink(ConnectionState.READY));
            // Both functions resolve from the one immobilizer reading, so the map must hold two
            // keys.
            AppHost.waitFor("both switch states", () -> controller.getFunctionStates().size() == 2);
            // getUnits is cast unchecked, hence the suppression on the method.
            Unit skoda = ((List<Unit>) controller.getUartService().getUnits()).stream()
                    .filter(u -> SKODA.equals(u.getId())).findFirst().get();

            // Index 2 is the original function and index 3 the appended twin. With the immobilizer
            // on, they must read immo_on and immo_off.
            List<Function> shown = controller.getUnitFunctions(skoda);
            assertEquals("immo_on", shown.get(2).getActualState().getId());
            assertEquals("immo_off", shown.get(3).getActualState().getId());
        } finally {
            server.getStore().updateUnit(SKODA, "functions", functions);
        }
    }
}

/*
 * Drives the unit screen's BLE console end to end under Robolectric: a stub server is started once
 * for the class and app services are registered before the test. The test logs in, answers the
 * Bluetooth prompt, opens a unit and its console tab, then brings a simulated UART peripheral into
 * range. It checks the console's two lists by flattening their rows to text with rows(): the first
 * holds the function states and the second the connection log. It then reuses one row view across
 * two positions of the function adapter to check that a state icon does not carry over.
 */
package app.drives.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.DrawerListBinding;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.view.ConnectionState;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.BleSteps;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Units.Function;
import sk.valretix.tssmonitoring.utils.UartUnitPeripheral;

/** The BLE console tab logs the link to the unit and shows the unit's function states. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleLogFragmentTest {

    /**
     * Kept from the class setup so the test can read the server's stored unit data for the heater
     * function.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class rather than per test; JUnit runs this before any @Before method.
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        // Registered before each test, after the class-wide server is already up.
        AppHost.registerServices();
    }

    /** The texts of all rows of a list's adapter. */
    static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        // Each row is built afresh with a null convertView, so the text reflects the adapter's
        // current data rather than any row on screen; an empty adapter yields an empty string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(UnitScreens.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    @Test
    public void consoleLogsTheLinkAndShowsTheUnitsSwitchState() {
        // The steps follow the order the app asks for them: permissions, login, the Bluetooth
        // prompt, then the unit and its overflow console tab.
        BleSteps.grantPermissions();
        MainActivity main = AppHost.logIn("demo", "demo123");
        BleSteps.answerBluetoothPrompt(main);
        UnitActivity activity = UnitScreens.openUnit(main, "Skoda Octavia");
        UnitScreens.openOverflowTab(activity, activity.getString(StringIds.bleConsole));
        // The console is looked up only after its tab opens; binding its view gives firstList for
        // function states and secondList for the log.
        ConsoleLogFragment console = UnitScreens.waitForFragment(activity, ConsoleLogFragment.class);
        DrawerListBinding view = DrawerListBinding.bind(console.requireView());

        // the unit comes into range while the console is open
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        // The immobilizer is switched on before waiting for READY, so the first function state the
        // console reads shows IMMO_ON.
        unit.setImmobilizer(true);

        // refreshUntil returns whether READY was reached; the test fails here if the link never
        // gets there.
        assertTrue(BleSteps.refreshUntil(main, ConnectionState.READY));
        // The function state arrives after the link is ready, so the test waits for it rather than
        // reading it at once.
        AppHost.waitFor("the function state", () -> rows(view.firstList).contains("IMMO_ON"));

        // The log is read only once the state has arrived; it must name the advertised device both
        // on its own and in the connect message.
        String logs = rows(view.secondList);
        assertTrue(logs, logs.contains("TSS-BA123AB"));
        assertTrue(logs, logs.contains("Connected to device: TSS-BA123AB"));
        assertTrue(rows(view.firstList).contains("Immobilizer **on**"));

        // A row that showed the lock's state icon, reused for the heater as the server sends it,
        // with no state known yet, drops that icon.
        View row = view.firstList.getAdapter().getView(0, null, view.firstList);
        // The icon comes from a row built for position 0, the lock; the same row object is passed
        // back later as convertView.
        ImageView icon = row.findViewById(DrawableIds.icon);
        // Waiting until the lock's icon is a PictureDrawable makes the later check prove the icon
        // was dropped, not merely never set.
        AppHost.waitFor("the lock's icon", () -> icon.getDrawable() instanceof PictureDrawable);
        // The heater is the second entry of the first unit's functions in the server store, parsed
        // into the app's Function model.
        JsonElement heater = server.getStore().get("units").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("functions").get(1);
        // After this update the adapter holds the heater with no state known yet.
        console.functionAdapter.updateItem(new Gson().fromJson(heater, Function.class));
        // Rebinding position 1 into the reused row must clear the icon left there by position 0.
        view.firstList.getAdapter().getView(1, row, view.firstList);
        assertFalse(icon.getDrawable() instanceof PictureDrawable);
    }
}

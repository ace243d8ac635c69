package app.drives.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.DrawerListBinding;
import app.resources2.StringIds;
import app.view.ConnectionState;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.BleSteps;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.utils.UartUnitPeripheral;

/** J21 (console): the BLE console tab logs the link to the unit and shows the unit's function states. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleLogFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    /** Opens the "More" item of the bottom bar and picks the overflow entry with the title. */
    static void openOverflowTab(UnitActivity activity, String title) {
        activity.getBottomNav().getMenu().performIdentifierAction(4, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) adapter.getItem(i)).getTitle()))) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no overflow entry " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The texts of all rows of a list's adapter. */
    static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(UnitScreens.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    @Test
    public void consoleLogsTheLinkAndShowsTheUnitsSwitchState() {
        BleSteps.grantPermissions();
        MainActivity main = AppHost.logIn("demo", "demo123");
        BleSteps.answerBluetoothPrompt(main);
        UnitActivity activity = VehicleBleFunctionTest.open(main, "Skoda Octavia");
        openOverflowTab(activity, activity.getString(StringIds.bleConsole));
        ConsoleLogFragment console = UnitScreens.waitForFragment(activity, ConsoleLogFragment.class);
        DrawerListBinding view = DrawerListBinding.bind(console.requireView());

        // the unit comes into range while the console is open
        UartUnitPeripheral unit = UartUnitPeripheral.advertise("TSS-BA123AB", "C0:4D:1A:00:00:01", "4711", true);
        unit.setImmobilizer(true);

        assertTrue(BleSteps.refreshUntil(main, ConnectionState.READY));
        AppHost.waitFor("the function state", () -> rows(view.firstList).contains("IMMO_ON"));

        String logs = rows(view.secondList);
        assertTrue(logs, logs.contains("TSS-BA123AB"));
        assertTrue(logs, logs.contains("Connected to device: TSS-BA123AB"));
        assertTrue(rows(view.firstList).contains("Immobilizer **on**"));
    }
}

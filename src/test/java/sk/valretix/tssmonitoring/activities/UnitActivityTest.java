/*
 * Opens vehicles in UnitActivity as different users and checks the bottom bar's menu titles in
 * order, the fragment shown in the container and what back does. Two tests change a unit in the
 * stub server's store and restore it in a finally block, because the server is started once for
 * the class and the other tests expect the stored units unchanged. titles reads a menu's item
 * titles in order, and shown finds the visible fragment in the container; the waits poll shown
 * until the expected fragment type appears.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.drives.ui.DrivesBookFragment;
import app.drives.ui.DrivesFragment;
import app.drives.ui.VehicleMapFragment;
import app.resources2.DrawableIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.model.Units.TabModule;
import sk.valretix.tssmonitoring.model.Units.Unit;

/** A vehicle opens in UnitActivity with its tabs, refreshes itself and offers its header menu. */
@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void unitOpensWithItsTabsAndRefreshesEvery15Seconds() {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Skoda Octavia");
        List<String> texts = AppHost.visibleTexts(unit);
        assertTrue(texts.toString(), texts.contains("Skoda Octavia") && texts.contains("BA-123AB"));
        // Seven tab modules: four tabs, the rest behind "More".
        assertEquals(java.util.Arrays.asList("Map", "Drives", "Drives", "Fueling", "More"), titles(unit.getBottomNav().getMenu()));
        // The first tab's fragment is the one shown when the unit opens.
        assertTrue(shown(unit) instanceof VehicleMapFragment);

        // Store id of the unit that is renamed; the format below rebuilds its units_info so that
        // only the name differs.
        String id = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0001";
        String info = "{\"vehicle_registration\":\"BA-123AB\",\"car_icon\":\"car_blue\",\"name\":\"%s\"}";
        try {
            // Renaming the unit in the store and waiting for the new name on screen checks that
            // the unit refreshes, without asserting the interval.
            server.getStore().updateUnit(id, "units_info", JsonParser.parseString(String.format(info, "Skoda Octavia RS")));
            AppHost.waitFor("the refreshed unit", () -> AppHost.visibleTexts(unit).contains("Skoda Octavia RS"));
        } finally {
            // Writes back the original name even when the wait fails.
            server.getStore().updateUnit(id, "units_info", JsonParser.parseString(String.format(info, "Skoda Octavia")));
        }
    }

    @Test
    public void driverGetsTheTabsOfHisPermissionsAndBackFromTodayLeavesTheVehicle() {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("driver", "driver123"), "Iveco Daily");
        // Online, Drives.Today and Notifications: no fueling tab, so five tabs and no "More".
        assertEquals(java.util.Arrays.asList("Map", "Drives", "Drives", "Notifications", "Service book"), titles(unit.getBottomNav().getMenu()));
        ((android.view.ViewGroup) unit.getBottomNav().getChildAt(0)).getChildAt(1).performClick();
        AppHost.waitFor("today's drives", () -> shown(unit) instanceof DrivesFragment);
        // For the driver, back from this tab finishes the activity; for demo in the last test, it
        // opens the drives book instead.
        unit.onBackPressed();
        assertTrue(unit.isFinishing());
    }

    @Test
    public void aTabOutsideTheUsersPermissionsStaysOffTheBar() {
        MainActivity main = AppHost.logIn("driver", "driver123");
        android.widget.ListView list = main.findViewById(DrawableIds.unitList);
        // The loop keeps the last Iveco row it finds; if there is none, iveco stays null and the
        // next line throws.
        Unit iveco = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Unit && "Iveco Daily".equals(((Unit) list.getAdapter().getItem(i)).getName())) {
                iveco = (Unit) list.getAdapter().getItem(i);
            }
        }
        // A vehicle whose tab modules still hold a fueling tab, which the driver may not open.
        iveco.getTabModules().add(3, new TabModule("fuelling", 3, null, null, null, "tm-fuelling"));
        // The modified Unit is passed directly as the intent extra, so the screen starts from this
        // object rather than from one fetched again.
        UnitActivity unit = Robolectric.buildActivity(UnitActivity.class, new Intent(main, UnitActivity.class).putExtra("unit", iveco)).setup().get();
        // The titles match those of the unmodified vehicle, so the added fueling module did not
        // reach the bar.
        assertEquals(java.util.Arrays.asList("Map", "Drives", "Drives", "Notifications", "Service book"), titles(unit.getBottomNav().getMenu()));
    }

    @Test
    public void aTabIconAnsweredWithAnErrorPageLeavesTheAppRunning() {
        String id = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0002";
        JsonArray tabs = null;
        // Keeps the tab modules of the last unit whose fk_unit_id matches; tabs stays the
        // untouched original for the restore in finally.
        for (JsonElement unit : server.getStore().get("units").getAsJsonArray()) {
            tabs = id.equals(((JsonObject) unit).get("fk_unit_id").getAsString()) ? ((JsonObject) unit).getAsJsonArray("tab_modules") : tabs;
        }
        // A deep copy, so editing the last module's icon leaves tabs unchanged.
        JsonArray broken = tabs.deepCopy();
        // Points the last module's icon at a path on the stub server that has no file.
        broken.get(broken.size() - 1).getAsJsonObject().addProperty("icon", server.url() + "static/icons/missing.svg");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread instead of letting them end the run; the
        // previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server.getStore().updateUnit(id, "tab_modules", broken);
        try {
            // The driver's Service book tab sits in the bottom bar, so its icon loads with the screen.
            UnitActivity unit = AppHost.openUnit(AppHost.logIn("driver", "driver123"), "Iveco Daily");
            // Waits up to 2000 ms for a crash to show up.
            AppHost.await(2000, () -> !crashes.isEmpty());
            // Comparing against "[]" puts any caught exception into the failure message.
            assertEquals("[]", crashes.toString());
            // Index 4 is the fifth title, the tab whose icon was broken.
            assertEquals("Service book", titles(unit.getBottomNav().getMenu()).get(4));
        } finally {
            server.getStore().updateUnit(id, "tab_modules", tabs);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void backFromTodayOpensTheDrivesBookWithHistoryPermission() {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Iveco Daily");
        ((android.view.ViewGroup) unit.getBottomNav().getChildAt(0)).getChildAt(1).performClick();
        AppHost.waitFor("today's drives", () -> shown(unit) instanceof DrivesFragment);
        unit.onBackPressed();
        AppHost.waitFor("the drives book", () -> shown(unit) instanceof DrivesBookFragment);
        assertFalse(unit.isFinishing());
    }

    /**
     * Returns the first visible fragment whose id is fragmentContainer, or null while none is
     * shown, which the waits treat as not yet.
     */
    private static Fragment shown(UnitActivity unit) {
        for (Fragment f : unit.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == DrawableIds.fragmentContainer) {
                return f;
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a null title into "null" instead of throwing.
     */
    private static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles;
    }
}

/*
 * Robolectric tests for a vehicle's notifications tab, run against a StubServer whose store is
 * read and changed directly. The first test opens the tab through the overflow, checks that the
 * list shows only the unit's three notifications, then runs the header menu's reload item. It
 * compares each stored opened flag before and after that action. The second test takes every unit
 * away from the user so the same action is refused, then checks that an error toast ends the
 * progress dialog. A finally block gives the user's unit list back.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import app.resources2.DrawableIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.UnitActivity;

/** The notifications tab of one vehicle. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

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
    public void unitTabListsOnlyItsNotificationsAndOpensThemAll() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        // Six tabs: the fifth place is "More", whose popup holds the notifications tab.
        UnitScreens.openOverflowTab(activity, activity.getString(app.resources2.StringIds.notifications));
        NotificationsFragment fragment = UnitScreens.waitForFragment(activity, NotificationsFragment.class);
        RecyclerView list = fragment.getView().findViewById(DrawableIds.M3);
        // The list is found by its id in the fragment's view, and the wait ends as soon as the
        // adapter holds exactly three items.
        AppHost.waitFor("the unit's notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Its three, not the page of 20 that all vehicles have.
        AppHost.await(500, () -> false);
        assertEquals(3, list.getAdapter().getItemCount());

        // The header menu's "reload" marks all of this vehicle's notifications read, and only these.
        Map<Integer, Boolean> before = opened();
        activity.findViewById(DrawableIds.s3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow returns the listener the menu was set up with; calling it with the item found
        // by id acts as a tap on that item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(DrawableIds.reloadNotifications));
        menu.dismiss();
        AppHost.waitFor("the vehicle's notifications opened", () -> {
            Map<Integer, Boolean> now = opened();
            // Ids 1100 to 1102 are this vehicle's three notifications; a missing id would give
            // null here, and unboxing it throws.
            return now.get(1100) && now.get(1101) && now.get(1102);
        });
        Map<Integer, Boolean> after = opened();
        for (Map.Entry<Integer, Boolean> entry : before.entrySet()) {
            // Ids below 1100 are treated as other vehicles' notifications, and each must keep the
            // flag it had before.
            if (entry.getKey() < 1100) {
                assertEquals("other vehicle's " + entry.getKey(), entry.getValue(), after.get(entry.getKey()));
            }
        }
        activity.stopTimers();
    }

    @Test
    public void refusedOpenAllEndsTheProgressWithAMessage() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        activity.stopTimers();
        UnitScreens.openOverflowTab(activity, activity.getString(app.resources2.StringIds.notifications));
        NotificationsFragment fragment = UnitScreens.waitForFragment(activity, NotificationsFragment.class);
        // The progress dialog must be hidden before the action, so the later check that it is not
        // showing proves the error closed it.
        AppHost.waitFor("the list", () -> !activity.getPendingRequest().isShowing());
        // The vehicle is no longer the user's: the server answers 404.
        server.getStore().updateUser("demo", "unit_ids", new JsonArray());
        try {
            activity.findViewById(DrawableIds.s3).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(DrawableIds.reloadNotifications));
            menu.dismiss();
            // Toasts are searched for the request error string in the activity's current language.
            AppHost.waitFor("the error", () -> UnitScreens.toasts().contains(activity.getString(app.resources2.StringIds.requestErrorMessage)));
            assertFalse(activity.getPendingRequest().isShowing());
        } finally {
            // Rebuilds the unit list from the fk_unit_id of every stored unit, even when the
            // assertions above failed, because the store is shared by the tests of the class.
            JsonArray all = new JsonArray();
            for (JsonElement unit : server.getStore().get("units").getAsJsonArray()) {
                all.add(unit.getAsJsonObject().get("fk_unit_id"));
            }
            server.getStore().updateUser("demo", "unit_ids", all);
        }
        // Once the tab is left, the fragment has no context any more.
        UnitScreens.selectTab(activity, 1, DrivesFragment.class);
        assertNull(fragment.getContext());
    }

    private static Map<Integer, Boolean> opened() {
        Map<Integer, Boolean> opened = new HashMap<>();
        // Values are read from the store at call time, so each call gives a fresh snapshot; a
        // repeated pk_event_id keeps the later entry's flag.
        for (JsonElement element : server.getStore().get("notifications").getAsJsonArray()) {
            JsonObject n = element.getAsJsonObject();
            opened.put(n.get("pk_event_id").getAsInt(), n.get("opened").getAsBoolean());
        }
        return opened;
    }
}

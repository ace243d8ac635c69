/*
 * Tests the drives tab's day view: the list of a day's drives, its date subtitle and totals line,
 * and the two containers that step a day forward or back. One test pages back through a day with
 * no drives and returns to today. One opens the live map from a drive still in progress. One
 * withdraws the history permission on the server to get an access-denied dialog. userPermissions
 * reads a user's permission array from the store and is also used by other test classes in the
 * package.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.binding.ListScreenBinding;
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.UnitActivity;

/** One day of a vehicle's drives. */
@RunWith(RobolectricTestRunner.class)
public class DrivesFragmentTest {

    /**
     * Kept from the class setup for the permission helper and the permission change.
     */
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
    public void todayTabListsTheDaysDrivesAndStepsBackADay() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        DrivesFragment fragment = UnitScreens.selectTab(activity, 1, DrivesFragment.class);
        ListScreenBinding view = ListScreenBinding.bind(fragment.requireView());
        RecyclerView list = view.recyclerList;
        AppHost.waitFor("the drives", () -> list.getAdapter().getItemCount() > 0);
        // Today's list has three rows for this unit; row 1 is a drive whose cell texts, joined
        // with bars, begin with start time, end time, duration, both places and distance.
        assertEquals(3, list.getAdapter().getItemCount());
        String drive = UnitScreens.rowTexts(list, 1);
        assertTrue(drive, drive.startsWith("07:00|07:50|50m|Juzna trieda 82, Kosice|Masarykova 12, Presov|31.7 km|"));
        // The subtitle contains today's date in the d. M. yyyy form.
        assertTrue(view.subtitleText.getText().toString().contains(DateTimeFormatter.ofPattern("d. M. yyyy").format(LocalDate.now())));
        // The totals line joins distance and driving time: 31.7 km over 50 minutes reads as 0 h 50
        // m.
        assertEquals("31.7 km // 0 h 50 m", view.emptyTitle.getText().toString().trim());
        // Today is the last day: no step forward.
        assertEquals(View.GONE, view.firstContainer.getVisibility());

        // The second container steps back one day; yesterday has no drives, so the list empties,
        // its content layout is hidden and the forward step appears.
        view.secondContainer.performClick();
        AppHost.waitFor("yesterday, a day without drives", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, view.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, view.firstContainer.getVisibility());
        // A second step back reaches two days ago, with the same distance over 55 minutes.
        view.secondContainer.performClick();
        AppHost.waitFor("two days ago", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(UnitScreens.rowTexts(list, 1).startsWith("13:00|13:55|55m|Masarykova 12, Presov|Juzna trieda 82, Kosice|"));
        assertEquals("31.7 km // 0 h 55 m", view.emptyTitle.getText().toString().trim());

        // Two steps forward return to today; the wait for three rows confirms the list reached
        // today before the forward step is checked as hidden again.
        view.firstContainer.performClick();
        view.firstContainer.performClick();
        AppHost.waitFor("today again", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, view.firstContainer.getVisibility());
    }

    @Test
    public void onlineDriveRowSwitchesToTheLiveMap() {
        UnitActivity activity = UnitScreens.openUnit("Skoda Octavia");
        DrivesFragment fragment = UnitScreens.selectTab(activity, 1, DrivesFragment.class);
        RecyclerView list = ListScreenBinding.bind(fragment.requireView()).recyclerList;
        AppHost.waitFor("the drives", () -> list.getAdapter().getItemCount() > 0);
        // The day ends with the drive still going on.
        int online = list.getAdapter().getItemCount() - 1;
        // The last row is the drive still under way; a short touch on it opens the live map and
        // selects bottom-nav item 0.
        UnitScreens.touchRow(list, online, false);
        UnitScreens.waitForFragment(activity, VehicleMapFragment.class);
        assertEquals(0, activity.getBottomNav().getSelectedItemId());
    }

    @Test
    public void dayTheUserMayNotSeeShowsAccessDenied() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        DrivesFragment fragment = UnitScreens.selectTab(activity, 1, DrivesFragment.class);
        ListScreenBinding view = ListScreenBinding.bind(fragment.requireView());
        AppHost.waitFor("the drives", () -> view.recyclerList.getAdapter().getItemCount() > 0);
        // The administration takes the history away while the app is open.
        JsonArray granted = userPermissions(server, "demo");
        // The store's array stays as it is, and a deep copy without Drives.History takes its place
        // on the server, so the finally block can restore the original.
        JsonArray reduced = granted.deepCopy();
        reduced.remove(new com.google.gson.JsonPrimitive("Drives.History"));
        server.getStore().updateUser("demo", "permissions_app", reduced);
        try {
            // Stepping back needs the history permission; the refusal comes as an alert with the
            // access-denied title and message.
            view.secondContainer.performClick();
            AppHost.waitFor("the access-denied dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
            assertEquals(activity.getString(StringIds.accessDeniedTitle), dialog.getTitle().toString());
            assertEquals(activity.getString(StringIds.accessDeniedMessage), dialog.getMessage().toString());
            // The list of the day before stays.
            assertEquals(3, view.recyclerList.getAdapter().getItemCount());
        } finally {
            server.getStore().updateUser("demo", "permissions_app", granted);
        }
    }

    /**
     * Returns the store's own permissions_app array rather than a copy, so callers deep-copy it
     * before removing entries; an unknown user fails the test.
     */
    static JsonArray userPermissions(StubServer server, String username) {
        for (JsonElement user : server.getStore().get("users").getAsJsonArray()) {
            if (username.equals(user.getAsJsonObject().get("username").getAsString())) {
                return user.getAsJsonObject().getAsJsonArray("permissions_app");
            }
        }
        throw new AssertionError(username);
    }
}

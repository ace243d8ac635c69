/*
 * Robolectric tests of a vehicle's day-of-drives screen, run against a shared StubServer.
 * openDriveOnMap opens the drives tab and taps a row to reach UnitDrivesFragment, map() fetches
 * its GoogleMap, and clickMoreItem picks an item from the header's popup menu. The tests move
 * between the drive and its stops with the center and right panels and check the route, markers
 * and texts. They store a stop for a fueling or a drive for editing. The last test shows that,
 * with no list in Prefs, the day is loaded and a missing permission brings an access-denied
 * dialog.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.binding.DetailViewBinding;
import app.binding.FragmentFuelingBinding;
import app.binding.ListScreenBinding;
import app.binding.MainActivityBinding;
import app.data.Prefs;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.UnitActivity;

/** A day's drives replayed on the map, a stop chosen for a fueling, a drive chosen for editing. */
@RunWith(RobolectricTestRunner.class)
public class UnitDrivesFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
        // The second test's null ADDRESS check relies on no stop being left over from a test that
        // ran before it.
        UnitScreens.forgetPickedStop();
    }

    @Test
    public void driveRowReplaysTheDayAndItsStopTakesAFueling() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        UnitDrivesFragment fragment = openDriveOnMap(activity);
        DetailViewBinding view = DetailViewBinding.bind(fragment.requireView());
        GoogleMap map = map(view);
        // The tapped drive with the route of getDriveDetail, between its two stops.
        AppHost.waitFor("the route", () -> !map.getPolylines().isEmpty());
        assertEquals(1, map.getPolylines().size());
        // The route holds five points and ends at the given coordinates; the two markers are the
        // stops before and after the drive.
        assertEquals(5, map.getPolylines().get(0).getPoints().size());
        assertEquals(new LatLng(48.9984, 21.2339), map.getPolylines().get(0).getPoints().get(4));
        assertEquals(2, map.getMarkers().size());
        // Only the part after the " // " separator, the drive's start and end times, is checked;
        // the text before it is not.
        assertTrue(view.titleText.getText().toString(), view.titleText.getText().toString().endsWith(" // 07:00 - 07:50"));
        assertEquals("31.7 km", view.captionText.getText().toString());
        assertEquals("102 km/h", view.detailText.getText().toString());

        // Next: the stop after the drive, offered for a fueling.
        view.centerPanel.performClick();
        assertEquals("Masarykova 12, Presov", view.infoText.getText().toString());
        assertTrue(map.getPolylines().isEmpty());
        // Picking the stop from the popup stores its address in Prefs under ADDRESS, which the
        // fueling form reads later.
        clickMoreItem(activity, DrawableIds.selectStop);
        assertEquals("Masarykova 12, Presov", Prefs.getInstance().get("ADDRESS"));

        // The whole day: back past the drive and the first stop.
        view.rightPanel.performClick();
        view.rightPanel.performClick();
        view.rightPanel.performClick();
        assertTrue(view.titleText.getText().toString().endsWith(" // 00:00 - 07:50"));
        assertEquals(1, map.getPolylines().size());
        assertEquals(2, map.getMarkers().size());

        // The fueling form takes the stop's place and time.
        FuelingFragment fueling = UnitScreens.selectTab(activity, 3, FuelingFragment.class);
        FragmentFuelingBinding form = FragmentFuelingBinding.bind(fueling.requireView());
        assertEquals("07:50", form.timeText.getText().toString());
        // The form is filled only after the product field has text.
        AppHost.waitFor("the products", () -> form.productText.getText().length() > 0);
        form.fuelingCheck.setChecked(true);
        form.quantityInput.setText("42");
        form.priceInput.setText("66");
        form.submitButton.performClick();
        AppHost.waitFor("the saved fueling", () -> UnitScreens.toasts().contains(activity.getString(StringIds.fuelingSaved)));
        // The saved fueling is found by the quantity 42 entered above; if none matched, saved
        // stays null and the next assertion throws.
        JsonObject saved = null;
        for (JsonElement element : server.getStore().get("fuelings").getAsJsonArray()) {
            if (element.getAsJsonObject().get("quantity").getAsDouble() == 42) {
                saved = element.getAsJsonObject();
            }
        }
        assertEquals("Masarykova 12, Presov", saved.get("adresse").getAsString());
        // The fueling is stored under the unit id of the opened vehicle.
        assertEquals("5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0002", saved.get("fk_unit_id").getAsString());
    }

    @Test
    public void firstStopTakesNoFuelingAndADriveOpensItsEditor() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        UnitDrivesFragment fragment = openDriveOnMap(activity);
        DetailViewBinding view = DetailViewBinding.bind(fragment.requireView());
        GoogleMap map = map(view);
        AppHost.waitFor("the route", () -> !map.getPolylines().isEmpty());

        // One press of the right panel from the drive shows the day's first stop.
        view.rightPanel.performClick();
        assertEquals("Juzna trieda 82, Kosice", view.infoText.getText().toString());
        clickMoreItem(activity, DrawableIds.selectStop);
        // The toast texts are the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(UnitScreens.toasts(), UnitScreens.toasts().contains(activity.getString(StringIds.firstStopNotAllowed)));
        // Refusing the first stop stores no address.
        assertNull(Prefs.getInstance().get("ADDRESS"));

        // On a drive the header button picks the drive for editing.
        view.centerPanel.performClick();
        // On a drive, the same header button that clickMoreItem uses for the popup leads to
        // DriveFragment instead.
        UnitScreens.bindContent(activity, BottomNavigationView.class, MainActivityBinding::bind).closeIcon.performClick();
        UnitScreens.waitForFragment(activity, DriveFragment.class);
        // The drive id joins the unit id, today's ISO date with its dashes removed, and the drive
        // number, with underscores between them.
        assertEquals("5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0002_" + java.time.LocalDate.now().toString().replace("-", "") + "_1",
                Prefs.getInstance().get("DRIVE_ID"));
    }

    @Test
    public void withoutAHandedOverListTheDayIsLoadedFirst() {
        UnitActivity activity = UnitScreens.openUnit("Iveco Daily");
        // As after the app's process was recreated: no list in Prefs.
        Prefs.getInstance().put("DRIVES", null);
        Prefs.getInstance().put("POSITION", null);
        JsonArray granted = DrivesFragmentTest.userPermissions(server, "demo");
        // A deep copy leaves the granted array untouched, so the finally block can restore it.
        JsonArray reduced = granted.deepCopy();
        // JsonArray.remove with an element removes the first equal entry, so only Drives.Today is
        // withdrawn.
        reduced.remove(new JsonPrimitive("Drives.Today"));
        server.getStore().updateUser("demo", "permissions_app", reduced);
        UnitDrivesFragment refused = new UnitDrivesFragment();
        try {
            activity.showFragment(refused);
            AppHost.waitFor("the access-denied dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            // The extra pause lets the refused fragment's pending work run before the permissions
            // are restored.
            AppHost.await(500, () -> false);
        } finally {
            server.getStore().updateUser("demo", "permissions_app", granted);
        }
        // The dialog is dismissed before the second fragment is shown.
        ShadowDialog.getLatestDialog().dismiss();

        UnitDrivesFragment fragment = new UnitDrivesFragment();
        activity.showFragment(fragment);
        AppHost.waitFor("the day's screen", fragment::isResumed);
        DetailViewBinding view = DetailViewBinding.bind(fragment.requireView());
        // Seeing the day's first stop, the same address as in the second test, shows that the day
        // was loaded without a list from Prefs.
        AppHost.waitFor("the day's first stop", () -> "Juzna trieda 82, Kosice".equals(view.infoText.getText().toString()));
        // The refused fragment was replaced by the new one and is no longer attached.
        assertNull(refused.getContext());
    }

    private static UnitDrivesFragment openDriveOnMap(UnitActivity activity) {
        DrivesFragment drives = UnitScreens.selectTab(activity, 1, DrivesFragment.class);
        RecyclerView list = ListScreenBinding.bind(drives.requireView()).recyclerList;
        // Rows are awaited first; the row at position 1 is then touched.
        AppHost.waitFor("the drives", () -> list.getAdapter().getItemCount() > 0);
        UnitScreens.touchRow(list, 1, false);
        return UnitScreens.waitForFragment(activity, UnitDrivesFragment.class);
    }

    private static GoogleMap map(DetailViewBinding view) {
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the map to a callback, so a one-element array carries it out and the
        // wait ends once the callback has run.
        view.includedContent.getRoot().getMapAsync(m -> map[0] = m);
        AppHost.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    private static void clickMoreItem(UnitActivity activity, int itemId) {
        // The header button opens a popup menu; the latest PopupMenu is taken and its listener is
        // called with the item found by id, which acts as a tap.
        UnitScreens.bindContent(activity, BottomNavigationView.class, MainActivityBinding::bind).closeIcon.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        popup.dismiss();
    }
}

/*
 * Tests VehicleMapFragment against the stub server: marker and details, the driver call,
 * navigation, the drive track, the web function buttons, the parked address and a vehicle without
 * indicators. Each test opens a vehicle and uses mapFragment to find the fragment, then binding to
 * read its private view binding. It calls mapOf when it needs the GoogleMap itself. The server and
 * its store are static and shared by every test in the class. For that reason a test that changes
 * the store puts the value back in a finally block, so later tests still see the seeded data.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.binding.FragmentVehicleMapBinding;
import app.resources2.DrawableIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;

/** The vehicle's live map with its details, calls, tracking and remote functions. */
@RunWith(RobolectricTestRunner.class)
public class VehicleMapFragmentTest {

    /**
     * The server is shared across tests, so any change to its store must be undone by the test
     * that made it.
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
    public void liveMapShowsDetailsCallsNavigatesAndTracks() throws Exception {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Skoda Octavia");
        FragmentVehicleMapBinding screen = binding(mapFragment(unit));
        GoogleMap map = mapOf(screen.mapViewLayout.getRoot());
        // Only one marker is expected, the unit's own, before the details are checked.
        AppHost.waitFor("the unit marker", () -> map.getMarkers().size() == 1);
        assertTrue(AppHost.visibleTexts(unit).containsAll(java.util.Arrays.asList("54 km/h", "12.6 V", "38 l")));

        // The driver's row calls his phone after the dialog is confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ListView lines = screen.linesRecyclerView;
        // Row 0 is created straight from the adapter without laying out the list; clicking its
        // value container opens the call dialog.
        lines.getAdapter().getView(0, null, lines).findViewById(DrawableIds.valueContainer).performClick();
        ShadowDialog.getLatestDialog().findViewById(core.R.id.callDialogCallButton).performClick();
        // getNextStartedActivity pops the intent the call button started, so it is checked right
        // after the dialog is confirmed.
        Intent call = shadowOf(unit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+421900123456", call.getDataString());

        // Navigate: Google Maps to the vehicle's position.
        screen.navigateButton.performClick();
        // The popup's click listener is called directly with the Google Maps item, as if that
        // entry had been picked.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(core.R.id.menu_google_maps));
        ShadowPopupMenu.getLatestPopupMenu().dismiss();
        Intent navigate = shadowOf(unit).getNextStartedActivity();
        // The coordinates are formatted with six decimals, so 48.7131 becomes "48.713100" and
        // 17.9512 becomes "17.951200".
        assertEquals("google.navigation:q=48.713100,17.951200", navigate.getDataString());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());

        // Tracking asks the server for the current drive and draws it.
        screen.trackButton.performClick();
        // The track is drawn only after the server answers, so the polyline count is polled.
        AppHost.waitFor("the drive's track", () -> map.getPolylines().size() == 1);
        // The drawn line has four points.
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void singleWebFunctionSwitchesOnTheServer() throws Exception {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Skoda Octavia");
        FragmentVehicleMapBinding screen = binding(mapFragment(unit));
        // The titles are loaded asynchronously, so the test waits for the heater's initial text
        // before tapping.
        AppHost.waitFor("the functions", () -> "Heater off".equals(screen.functionTitle2.getText().toString()));
        try {
            screen.functionLayout2.performClick();
            // functionState(1) reads the heater's state from the server store, which proves that
            // the server itself switched.
            AppHost.waitFor("the server's answer", () -> "heater_on".equals(functionState(1)));
            // The extra half second gives the fragment time to show the server's answer before the
            // titles are read.
            AppHost.await(500, () -> false);
            assertEquals("Heater on", screen.functionTitle2.getText().toString());
            // The immobilizer title must stay unchanged, since only the second single function was
            // tapped.
            assertEquals("Immobilizer off", screen.functionTitle1.getText().toString());
        } finally {
            // The heater is set back to off in the store so the next test starts from the seeded
            // state.
            server.getStore().updateFunctionState("5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0001", "f-heater", "heater_off");
        }
    }

    @Test
    public void doubleWebFunctionLeavesTheSingleButtonsAlone() throws Exception {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Skoda Octavia");
        FragmentVehicleMapBinding screen = binding(mapFragment(unit));
        AppHost.waitFor("the functions", () -> "Heater off".equals(screen.functionTitle2.getText().toString()));
        try {
            screen.doubleFunctionRightLayout.performClick();
            // Index 0 of the unit's functions is the lock, which the right half of the double
            // button switches.
            AppHost.waitFor("the server's answer", () -> "unlocked".equals(functionState(0)));
            AppHost.await(500, () -> false);
            assertEquals("Doors unlocked", screen.doubleFunctionTitleTextView.getText().toString());
            // The single heater button must keep its text after the double function switches.
            assertEquals("Heater off", screen.functionTitle2.getText().toString());
        } finally {
            server.getStore().updateFunctionState("5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0001", "f-lock", "locked");
        }
    }

    @Test
    public void parkedVehicleShowsItsGeocodedAddressOrLocationUnknown() throws Exception {
        String volvo = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0003";
        // The Volvo's position is moved before the login, so the vehicle list loads the new
        // coordinates; the finally block puts the old ones back.
        server.getStore().updateUnit(volvo, "gps_point_coordinates", JsonParser.parseString("{\"lat\":48.8,\"lng\":19.5}"));
        try {
            MainActivity main = AppHost.logIn("demo", "demo123");
            // Two lines (street and number; postcode, city and country): the code joins lines 0 and 1.
            assertEquals("Masarykova 12, 080 01 Presov, Slovakia", address(AppHost.openUnit(main, "Iveco Daily")));
            // The Volvo, at its moved position, must show the fallback text instead of an address.
            assertEquals("Location unknown", address(AppHost.openUnit(main, "Volvo FH")));
        } finally {
            server.getStore().updateUnit(volvo, "gps_point_coordinates", JsonParser.parseString("{\"lat\":48.1572,\"lng\":17.086}"));
        }
    }

    @Test
    public void vehicleWithoutIndicatorsShowsItsMap() throws Exception {
        String volvo = "5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0003";
        // A JSON null for the indicators is the case under test; the finally block restores an
        // empty array, not null.
        server.getStore().updateUnit(volvo, "indicators", JsonNull.INSTANCE);
        try {
            FragmentVehicleMapBinding screen = binding(mapFragment(AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Volvo FH")));
            GoogleMap map = mapOf(screen.mapViewLayout.getRoot());
            AppHost.waitFor("the unit marker", () -> map.getMarkers().size() == 1);
            // The marker appears even without indicators, while the indicators area is hidden.
            assertEquals(View.GONE, screen.indicatorsLayout.getVisibility());
        } finally {
            server.getStore().updateUnit(volvo, "indicators", new JsonArray());
        }
    }

    /**
     * The helper waits until the address area is visible and its text is non-empty, so it returns
     * the final address or the fallback, never a blank.
     */
    private static String address(UnitActivity unit) throws Exception {
        FragmentVehicleMapBinding screen = binding(mapFragment(unit));
        AppHost.waitFor("the address", () -> screen.addressLayout.getVisibility() == View.VISIBLE
                && screen.addressTextView.length() > 0);
        return screen.addressTextView.getText().toString();
    }

    /**
     * The helper reads the state id of the first unit's function at the given index from the
     * store; for example, functionState(1) gives "heater_on" once the heater was switched.
     */
    private static String functionState(int index) {
        return server.getStore().get("units").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("functions")
                .get(index).getAsJsonObject().getAsJsonObject("function_state_id_resolver").get("id").getAsString();
    }

    /**
     * The helper polls all fragments of the activity and keeps the last VehicleMapFragment that
     * already has a view, so a fragment that is not yet created is never returned.
     */
    static VehicleMapFragment mapFragment(UnitActivity unit) {
        VehicleMapFragment[] found = new VehicleMapFragment[1];
        AppHost.waitFor("the vehicle map", () -> {
            for (Fragment f : unit.getSupportFragmentManager().getFragments()) {
                if (f instanceof VehicleMapFragment && f.getView() != null) {
                    found[0] = (VehicleMapFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The binding is read from the fragment's private field by reflection, so it is the same
     * instance the fragment updates.
     */
    static FragmentVehicleMapBinding binding(VehicleMapFragment fragment) throws Exception {
        java.lang.reflect.Field field = VehicleMapFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (FragmentVehicleMapBinding) field.get(fragment);
    }

    /**
     * The map arrives in a callback, so the helper polls until the callback has stored it in the
     * one-element array.
     */
    static GoogleMap mapOf(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        AppHost.waitFor("the map", () -> map[0] != null);
        return map[0];
    }
}

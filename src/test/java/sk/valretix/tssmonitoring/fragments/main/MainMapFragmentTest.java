/*
 * Tests the main screen's map page on a fixed phone-sized screen. showMap checks the map option
 * and waits until a MainMapFragment has a view; mapOf then finds the MapView inside that view and
 * waits for its GoogleMap. Markers are identified by longitude through markerNear, so the expected
 * markers rest on the demo units' known positions. The last test checks that a chosen map type is
 * written to shared preferences and used by the next main screen's map.
 */
package sk.valretix.tssmonitoring.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources2.DrawableIds;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Units.Unit;

/** The vehicles overview map shows the units as clustered markers, switches map types and opens a unit. */
@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: a cluster tap fits its vehicles with 100 px padding on each side.
@Config(qualifiers = "w411dp-h891dp")
public class MainMapFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void markerTapOpensTheUnit() {
        GoogleMap map = mapOf(showMap(AppHost.logIn("demo", "demo123")));
        // Kosice stands alone; the two vehicles in western Slovakia form one cluster.
        AppHost.waitFor("the markers", () -> map.getMarkers().size() == 2);
        // Picks the lone marker by its longitude.
        Marker kosice = markerNear(map, 21.2339);

        // performMarkerClick must report the click as handled; a single unit's marker then starts
        // UnitActivity with the Unit as a serializable extra.
        assertTrue(map.performMarkerClick(kosice));
        Intent next = AppHost.nextStartedActivity();
        assertEquals(UnitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("KE-456CD", ((Unit) next.getSerializableExtra("unit")).getVehicleRegistration());
    }

    @Test
    public void clusterTapZoomsInUntilTheUnitsSplit() {
        GoogleMap map = mapOf(showMap(AppHost.logIn("demo", "demo123")));
        AppHost.waitFor("the markers", () -> map.getMarkers().size() == 2);
        // The starting zoom, kept to show that the cluster tap zooms in.
        float zoom = map.getCameraPosition().zoom;
        // The cluster marker is looked for at either vehicle's longitude, whichever it sits at.
        Marker cluster = markerNear(map, 17.9512) != null ? markerNear(map, 17.9512) : markerNear(map, 17.086);

        assertTrue(map.performMarkerClick(cluster));
        assertNull("a cluster opens no unit", AppHost.nextStartedActivity());
        // The camera zooms to the cluster's vehicles, which now stand apart.
        AppHost.waitFor("the cluster to split", () -> markerNear(map, 17.9512) != null && markerNear(map, 17.086) != null);
        assertTrue(map.getCameraPosition().zoom > zoom);
    }

    @Test
    public void mapTypeTabIsSavedAndUsedByTheNextMap() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        MainMapFragment fragment = showMap(main);
        GoogleMap map = mapOf(fragment);

        // After this click, the map is hybrid and the preference holds 1.
        fragment.getView().findViewById(DrawableIds.B4).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // The stored value is 1 rather than the GoogleMap constant, so the preference keeps its
        // own numbering.
        assertEquals(1, main.getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE)
                .getInt("sk.valretix.tssmonitoring.mapTypeV2", -1));

        // A second MainActivity, built after the change, must read the saved type for its new map.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap next = mapOf(showMap(again));
        // Waiting for markers lets the new map finish its setup before its type is read.
        AppHost.waitFor("the markers", () -> next.getMarkers().size() > 0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, next.getMapType());
    }

    /** Checks the map radio button of the main screen and returns the map page once it has a view. */
    static MainMapFragment showMap(MainActivity main) {
        // The page's view may appear only after the click, so the fragments are polled until a
        // MainMapFragment has one; the last such fragment found is kept.
        main.findViewById(DrawableIds.pagerOptionTwo).performClick();
        MainMapFragment[] found = new MainMapFragment[1];
        AppHost.waitFor("the map page", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainMapFragment && f.getView() != null) {
                    found[0] = (MainMapFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static GoogleMap mapOf(MainMapFragment fragment) {
        MapView view = findMapView(fragment.getView());
        assertNotNull(view);
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands over the map later in a callback, so the array holds it and the wait
        // polls until it is set.
        view.getMapAsync(m -> map[0] = m);
        AppHost.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    private static Marker markerNear(GoogleMap map, double longitude) {
        for (Marker marker : map.getMarkers()) {
            // Uses a tolerance of 0.001 degrees of longitude and returns the first marker within
            // it, or null if none is.
            if (Math.abs(marker.getPosition().longitude - longitude) < 0.001) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first MapView in child order, or null if there is none.
     */
    private static MapView findMapView(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MapView found = findMapView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

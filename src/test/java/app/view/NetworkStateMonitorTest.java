/*
 * Drives the app's NetworkStateMonitor by hand under Robolectric. Each test logs in through
 * AppHost against the stub server, finds the monitor the app registered with the shadow
 * ConnectivityManager, calls onLost or onAvailable on it and answers the dialog that appears. The
 * shared server starts once per class, registerServices runs before each test, and endActivities
 * pauses leftover activities after it. Assertions read the app's connection mode name, the main
 * list as AppHost.unitRows renders it, and the visibility of screen views. A test that edits a
 * user in the server's DataStore puts the old value back in a finally block.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import server.DataStore;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Units.Unit;

/** Losing and regaining the network asks the user and switches the main screen offline and online. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateMonitorTest {

    /**
     * The list rendered by unitRows: groups and centers as "#name", each followed by its vehicles.
     * OFFLINE, below, is the same list without the second group and that group's vehicle, which is
     * what the cached offline list is expected to show.
     */
    private static final String ALL = "[#Bratislava, Skoda Octavia, #Kosice, Iveco Daily, #Valley Logistics, Volvo FH]";
    private static final String OFFLINE = "[#Bratislava, Skoda Octavia, #Valley Logistics, Volvo FH]";

    /**
     * One shadow Network is handed to every onLost and onAvailable call. The connectivity the app
     * reads is set separately through connectivity().
     */
    private final Network network = ShadowNetwork.newInstance(1);

    @BeforeClass
    public static void server() throws Exception {
        // If a server already runs in this JVM, startServer reuses it, but it still sets the
        // tss.api.url property on every call.
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @After
    public void end() {
        AppHost.endActivities();
    }

    @Test
    public void lostNetworkGoesOfflineWithTheCachedVehiclesAndComesBackOnline() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        NetworkStateMonitor monitor = monitor();
        ListView list = main.findViewById(DrawableIds.unitList);
        // The network is cut only after this preference key exists, so the OFFLINE assertion
        // depends on the cached vehicles rather than on timing.
        AppHost.waitFor("the offline vehicles cached", () -> main.getSharedPreferences("sk.valretix.tssmonitoring",
                Context.MODE_PRIVATE).contains("sk.valretix.tssmonitoring.offlineUnits"));

        // A null active network info makes the shadow ConnectivityManager report no connection,
        // which matches the onLost call that follows.
        connectivity().setActiveNetworkInfo(null);
        monitor.onLost(network);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(StringIds.lostDialogTitle), shadowOf(dialog).getTitle().toString());
        // The positive button accepts going offline. The negative button on the same dialog closes
        // the app, as exitInTheOfflineDialogClosesTheApp checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor idles the main looper in 20 ms steps for up to 15 s until the rows match,
        // because the list may be refilled after the click returns.
        AppHost.waitFor("the offline list", () -> AppHost.unitRows(list).equals(OFFLINE));
        assertEquals("offline", app.getConnectionMode().getName());
        // Offline mode must show this pager card image and hide the section layout. After
        // onAvailable both are checked again with the values reversed.
        assertEquals(View.VISIBLE, main.findViewById(DrawableIds.pagerCardImageThree).getVisibility());
        assertEquals(View.GONE, main.findViewById(DrawableIds.pagerSectionLayout).getVisibility());

        // Signed in, the network coming back switches straight to online.
        connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // No dialog button is pressed after this call, so the switch to online and the ALL list
        // must come from onAvailable alone.
        monitor.onAvailable(network);
        AppHost.waitFor("the whole list", () -> AppHost.unitRows(list).equals(ALL));
        assertEquals("online", app.getConnectionMode().getName());
        assertEquals(View.GONE, main.findViewById(DrawableIds.pagerCardImageThree).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(DrawableIds.pagerSectionLayout).getVisibility());
    }

    @Test
    public void aUserWithoutModulesGoesOfflineWithAnEmptyDrawer() throws Exception {
        // startServer returns the already running shared server. Edits to its store are therefore
        // seen by the app and must be undone before other tests run.
        DataStore store = AppHost.startServer().getStore();
        // Keeps the modules_app value of the users array entry at index 1 so the finally block can
        // restore it. updateUser targets the user by the name "driver", so the test relies on that
        // entry being the same user.
        JsonElement modules = store.get("users").getAsJsonArray().get(1).getAsJsonObject().get("modules_app");
        store.updateUser("driver", "modules_app", new JsonArray());
        try {
            MainActivity main = AppHost.logIn("driver", "driver123");
            monitor().onLost(network);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition is never true, so await simply runs the main looper for about 200 ms
            // and returns false. The result is ignored.
            AppHost.await(200, () -> false);
            assertEquals("offline", ((BaseApp) RuntimeEnvironment.getApplication()).getConnectionMode().getName());
            ListView drawer = main.findViewById(DrawableIds.navList);
            // An empty modules array must leave the navigation drawer's adapter with zero entries,
            // and the switch to offline mode must still happen.
            assertEquals(0, drawer.getAdapter().getCount());
        } finally {
            store.updateUser("driver", "modules_app", modules);
        }
    }

    @Test
    public void withoutSessionTheUserMayStayOfflineAndGoOnlineFromThePanel() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // Without a session, onAvailable is expected to ask through the available dialog instead
        // of switching straight to online.
        app.resetSession();
        NetworkStateMonitor monitor = monitor();

        monitor.onAvailable(network);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(StringIds.availableDialogTitle), shadowOf(dialog).getTitle().toString());
        // Declining keeps the user offline. isUserOffline must record that choice, and the pager
        // panel must then appear as the way back online.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(200, () -> false);
        assertTrue(monitor.isUserOffline());
        assertEquals("offline", app.getConnectionMode().getName());
        View panel = main.findViewById(DrawableIds.pagerPanelLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Clicking the panel returns the app to online mode, after which the panel must be hidden
        // again.
        panel.performClick();
        AppHost.await(200, () -> false);
        assertEquals("online", app.getConnectionMode().getName());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void exitInTheOfflineDialogClosesTheApp() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        monitor().onLost(network);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button of the lost dialog must finish MainActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(200, () -> false);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aVehicleScreenHidesItsBarOfflineAndComesBackOnlineFromThePanel() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        ListView list = main.findViewById(DrawableIds.unitList);
        // Group headers count as rows: in ALL, rows 0 and 2 are groups, so row 3 is the second
        // vehicle. The name assertion guards against a changed order.
        int row = 3;
        assertEquals("Iveco Daily", ((Unit) list.getAdapter().getItem(row)).getName());
        // performItemClick passes row as both position and id. The intent the list's click starts
        // is then taken from the shadow application's queue.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = AppHost.nextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the checks run.
        ActivityController<UnitActivity> controller = Robolectric.buildActivity(UnitActivity.class, intent).setup();
        UnitActivity unit = controller.get();
        View bar = unit.findViewById(DrawableIds.D);
        View panel = unit.findViewById(DrawableIds.w);
        assertEquals(View.VISIBLE, bar.getVisibility());

        NetworkStateMonitor monitor = monitor();
        monitor.onLost(network);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(200, () -> false);
        assertEquals("offline", app.getConnectionMode().getName());
        assertEquals(View.GONE, bar.getVisibility());

        // The session is reset only after going offline. The next onAvailable therefore shows the
        // dialog, and its negative button leaves the panel showing on the vehicle screen.
        app.resetSession();
        monitor.onAvailable(network);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(200, () -> false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.performClick();
        AppHost.await(200, () -> false);
        assertEquals("online", app.getConnectionMode().getName());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        // Pausing here also removes the activity from AppHost's tracked list, so endActivities
        // does not pause it a second time.
        controller.pause().stop().destroy();
    }

    /**
     * Gives access to the shadow of the app's ConnectivityManager, which is used to set the active
     * network info the app reads.
     */
    private static org.robolectric.shadows.ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private static NetworkStateMonitor monitor() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Searches every callback registered with the shadow manager and returns the first one
        // that is a NetworkStateMonitor.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback instanceof NetworkStateMonitor) {
                return (NetworkStateMonitor) callback;
            }
        }
        // Fails the test when no registered callback is a NetworkStateMonitor.
        throw new AssertionError("the app registered no NetworkStateMonitor");
    }
}

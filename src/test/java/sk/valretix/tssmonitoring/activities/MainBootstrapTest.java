/*
 * Tests check what MainActivity does after login against a stub server shared by the class. It
 * loads the user into the app and its preferences, fills the drawer, footer and badge, and
 * registers the push token. It also restarts when the server's language changes and falls back to
 * the cached user and vehicles when offline. Each test logs in first. The default locale is saved
 * before each test; afterwards activities are ended, the demo user's language is set back to en
 * and the locale restored, because a language change can alter both.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.UserInfo.Module;

/** The main screen loads the user, applies the language, fills the drawer and registers the device. */
@RunWith(RobolectricTestRunner.class)
public class MainBootstrapTest {

    private static StubServer server;
    /**
     * The JVM default locale from before the test, restored afterwards.
     */
    private Locale locale;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        locale = Locale.getDefault();
        AppHost.registerServices();
    }

    @After
    public void restore() {
        AppHost.endActivities();
        // The language test switches the server user to cz, so en is put back for the tests that
        // expect English text.
        server.getStore().updateUser("demo", "language_shortcut", new JsonPrimitive("en"));
        Locale.setDefault(locale);
    }

    @Test
    public void loadsTheUserFillsTheDrawerAndRegistersTheDevice() throws Exception {
        MainActivity main = AppHost.logIn("demo", "demo123");
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertEquals("demo", app.getUserInfo().getUsername());
        // The user's language is stored in preferences under userLanguage, and the language test
        // compares the new value against it.
        assertEquals("en", prefs(app).getString("sk.valretix.tssmonitoring.userLanguage", null));
        assertNotNull("the user cached for offline use", prefs(app).getString("sk.valretix.tssmonitoring.user", null));

        ListView drawer = main.findViewById(DrawableIds.navList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            titles.add(((Module) drawer.getAdapter().getItem(i)).getTitle());
        }
        // The drawer must list exactly these modules in this order.
        assertEquals("[Reports, Notifications, Change password, About]", titles.toString());
        assertEquals("Demo Dispatcher", ((TextView) main.findViewById(DrawableIds.footerText)).getText().toString());
        // The bell shows the user's unread notifications.
        assertTrue(app.getUserInfo().getBadge() > 0);
        assertEquals(String.valueOf(app.getUserInfo().getBadge()),
                ((TextView) main.findViewById(DrawableIds.pagerSecondaryText)).getText().toString());

        // The push token was registered for this user before the vehicles were loaded.
        String token = ((InstanceIdResult) FirebaseInstanceId.getInstance().getInstanceId().getResult()).getToken();
        // Looks up the stored device whose device_token matches and keeps the last match.
        JsonObject device = null;
        for (JsonElement element : server.getStore().get("devices").getAsJsonArray()) {
            if (token.equals(element.getAsJsonObject().get("device_token").getAsString())) {
                device = element.getAsJsonObject();
            }
        }
        assertNotNull("device registered", device);
        // The device is registered under the logged-in user's id.
        assertEquals(app.getUserInfo().getUserId(), device.get("pk_user_id").getAsString());
    }

    @Test
    public void aChangedLanguageRestartsTheScreenInIt() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        // Only the server's value changes, so the new main screen must notice that it differs from
        // the stored en, store cz, finish and start MainActivity again.
        server.getStore().updateUser("demo", "language_shortcut", new JsonPrimitive("cz"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        Intent[] next = new Intent[1];
        AppHost.waitFor("the restart", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("cz", prefs(again).getString("sk.valretix.tssmonitoring.userLanguage", null));
    }

    @Test
    public void offlineTheCachedUserFillsTheScreen() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The offline vehicles must be cached before the connection is dropped, or the offline
        // screen would have none to show.
        AppHost.waitFor("the offline vehicles cached", () -> prefs(main).contains("sk.valretix.tssmonitoring.offlineUnits"));
        // There is no active network, the connection mode is named offline and the session is
        // reset, so the user must come from the cache. Toasts are reset so the later check sees
        // only the offline screen's message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.getConnectionMode().setName("offline");
        app.resetSession();
        ShadowToast.reset();

        MainActivity offline = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        AppHost.waitFor("the cached user", () -> app.getUserInfo() != null);
        assertEquals("demo", app.getUserInfo().getUsername());
        AppHost.waitFor("the drawer", () -> {
            ListView drawer = offline.findViewById(DrawableIds.navList);
            return drawer != null && drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0;
        });
        // Offline, the drawer offers only the last module.
        ListView drawer = offline.findViewById(DrawableIds.navList);
        // Offline, the drawer holds a single entry, About.
        assertEquals(1, drawer.getAdapter().getCount());
        assertEquals("About", ((Module) drawer.getAdapter().getItem(0)).getTitle());
        assertEquals("Demo Dispatcher", ((TextView) offline.findViewById(DrawableIds.footerText)).getText().toString());
        // The device can't be registered without a connection; the user is told so.
        AppHost.waitFor("the message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(offline.getString(StringIds.no_connection), ShadowToast.getTextOfLatestToast());
        AppHost.waitFor("the offline vehicles", () -> {
            ListView list = offline.findViewById(DrawableIds.unitList);
            // All four cached vehicles must be listed from the cache.
            return list != null && list.getCount() == 4;
        });
    }

    /**
     * Opens the same preferences file name that the app's stored keys are checked in.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE);
    }
}

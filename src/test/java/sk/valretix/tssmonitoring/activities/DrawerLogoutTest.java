/*
 * Tests drive MainActivity's drawer, its module screens and logout against one stub server shared
 * by the class. The first test opens the drawer, checks which activity each module entry starts,
 * then logs out and checks that the device token, the stored session token and the user are gone.
 * The second builds the web module screen and follows its page load, cookies, bridge calls and
 * token refresh. The third gives the demo user a home-screen module and an auto-open module and
 * follows login into the main screen. The helpers clickModule, registered and webView are shared
 * by the tests.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.resources2.DrawableIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.model.UserInfo.Module;

/** The drawer opens the user's modules, web modules load with the session, and log out ends it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLogoutTest {

    /**
     * Shared so that each test can read and change the server's store, such as its users and
     * devices.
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

    @After
    public void end() {
        AppHost.endActivities();
    }

    @Test
    public void drawerOpensModulesAndLogoutDeregistersTheDevice() {
        MainActivity main = AppHost.logIn("demo", "demo123");
        // The drawer is taken as the first child of the content view, so this cast holds only
        // while the activity's layout root is a DrawerLayout.
        DrawerLayout drawerLayout = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the first pager card image opens the drawer from the START edge, which is the
        // side the wait below checks.
        main.findViewById(DrawableIds.pagerCardImageOne).performClick();
        // Robolectric draws no frames; computeScroll is what each frame would run while the drawer slides.
        AppHost.waitFor("the open drawer", () -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        // Native modules such as About and Change password start their own activities, while
        // Reports starts ModuleActivity with the module page under the server's base URL as its
        // url extra.
        assertEquals(AboutAppActivity.class.getName(), clickModule(main, "About").getComponent().getClassName());
        assertEquals(PasswordChangeActivity.class.getName(), clickModule(main, "Change password").getComponent().getClassName());
        Intent web = clickModule(main, "Reports");
        assertEquals(ModuleActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "modules/reports.html", web.getStringExtra("url"));

        // The server stores a device under this push token, so it must be registered after login
        // for the later check to prove that logout removed it.
        String token = ((InstanceIdResult) FirebaseInstanceId.getInstance().getInstanceId().getResult()).getToken();
        assertTrue(registered(token));
        // Clicking the drawer header logs the user out.
        main.findViewById(DrawableIds.headerContainer).performClick();
        Intent[] next = new Intent[1];
        // The started intent is written into next[0] because a lambda can't assign a local
        // variable.
        AppHost.waitFor("the login screen", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Logout must finish the main screen, drop the device on the server, remove the stored
        // session token and clear the app's user.
        assertTrue(main.isFinishing());
        assertFalse("device deregistered", registered(token));
        assertFalse(main.getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE)
                .contains("sk.valretix.tssmonitoring.token"));
        assertNull(((BaseApp) RuntimeEnvironment.getApplication()).getUserInfo());
    }

    @Test
    public void webModuleLoadsWithTheTokenAndRefreshesItAfterA401() throws Exception {
        MainActivity main = AppHost.logIn("demo", "demo123");
        // The intent that the Reports entry started is reused to build ModuleActivity, so the
        // screen gets the same url extra.
        Intent intent = clickModule(main, "Reports");
        String url = intent.getStringExtra("url");
        ModuleActivity module = Robolectric.buildActivity(ModuleActivity.class, intent).setup().get();
        WebView webView = webView(module);
        // The header and cookie checks below describe the load of this URL, so they run only once
        // it is the WebView's last loaded URL.
        AppHost.waitFor("the page", () -> url.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("YOUR_CLIENT_ID", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-ClientId"));
        // The module page gets the session token and the language as cookies set for its own URL.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertNotNull(cookie);
        assertTrue(cookie, cookie.contains("token="));
        assertTrue(cookie, cookie.contains("lang=en"));

        // The page is shown once it has loaded, and stays so when a reload finishes it again.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertNotNull(webView.getParent());

        // The page's exit call comes on the bridge's own thread; the drawer opens on the UI thread.
        DrawerLayout drawer = (DrawerLayout) webView.getParent();
        // The interface is fetched under its registered name "moduleInterface" and called on a new
        // thread, which is joined before the check below.
        Thread bridge = new Thread(() -> ((BaseNavActivity.ModuleJsInterface) shadowOf(webView).getJavascriptInterface("moduleInterface")).exit());
        bridge.start();
        bridge.join();
        // Right after the join the drawer is still closed, which shows that exit passes the
        // opening to the UI thread instead of doing it on the calling thread.
        assertFalse("drawer touched on the bridge's thread", drawer.isDrawerOpen(GravityCompat.START));
        AppHost.waitFor("the open drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        // A "401" result from the page's ajax call must make the activity refresh the token and
        // tell the page through evaluated JavaScript.
        ShadowWebView shadow = shadowOf(webView);
        ((BaseNavActivity.ModuleJsInterface) shadow.getJavascriptInterface("moduleInterface")).ajaxDone("401");
        AppHost.waitFor("the page told of the new token",
                () -> "Module.accessTokenRefreshed();".equals(shadow.getLastEvaluatedJavascript()));
        // After the refresh the field still holds the same WebView, so the page was not rebuilt.
        assertSame(webView, webView(module));
    }

    @Test
    public void aWebHomePageShowsOnMainAndTheAutoOpenModuleOpens() throws Exception {
        // The first module of the first stored user becomes the home-screen module, and
        // "m-reports" is set as the auto-open id, which the checks below expect to resolve to this
        // same module.
        JsonObject reports = server.getStore().get("users").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("modules_app").get(0).getAsJsonObject();
        server.getStore().updateUser("demo", "module_homescreen_app", reports);
        server.getStore().updateUser("demo", "module_id_autoopen_app", new JsonPrimitive("m-reports"));
        // Both fields are reset to JSON null in finally, so the other tests see the user without
        // them even when an assertion here fails.
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(DrawableIds.formNameInput)).setText("demo");
            ((EditText) login.findViewById(DrawableIds.formSearchInput)).setText("demo123");
            login.findViewById(DrawableIds.formSubmitButton).performClick();
            MainActivity main = null;
            Intent[] next = new Intent[1];
            // Each started MainActivity intent is built in turn, including its restart in the
            // user's language, and main keeps the last one built. The loop stops at the first
            // other intent, which must be the auto-open ModuleActivity.
            while (AppHost.await(15000, () -> (next[0] = AppHost.nextStartedActivity()) != null)
                    && MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
                main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            }
            assertEquals(ModuleActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(reports.get("url").getAsString(), next[0].getStringExtra("url"));

            WebView webView = webView(main);
            AppHost.waitFor("the home page", () -> reports.get("url").getAsString().equals(shadowOf(webView).getLastLoadedUrl()));
            shadowOf(webView).getWebViewClient().onPageFinished(webView, reports.get("url").getAsString());
            // The home page WebView shares a root view with the drawer list, so it is shown inside
            // the main screen's window and not in its own activity.
            assertSame(main.findViewById(DrawableIds.navList).getRootView(), webView.getRootView());
        } finally {
            server.getStore().updateUser("demo", "module_homescreen_app", JsonNull.INSTANCE);
            server.getStore().updateUser("demo", "module_id_autoopen_app", JsonNull.INSTANCE);
        }
    }

    /**
     * Returns the intent started by clicking the first drawer row whose module title matches. The
     * row is rendered through the adapter with no recycled view before it is clicked. It fails
     * when the click started nothing or no title matches.
     */
    private static Intent clickModule(MainActivity main, String title) {
        ListView drawer = main.findViewById(DrawableIds.navList);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (title.equals(((Module) drawer.getAdapter().getItem(i)).getTitle())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                Intent next = AppHost.nextStartedActivity();
                assertNotNull(title + " opened nothing", next);
                return next;
            }
        }
        throw new AssertionError("no module " + title);
    }

    /**
     * Scans the store's devices for an entry whose device_token equals the token.
     */
    private static boolean registered(String token) {
        for (JsonElement element : server.getStore().get("devices").getAsJsonArray()) {
            if (token.equals(element.getAsJsonObject().get("device_token").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the private webView field declared on BaseNavActivity, so the same helper works for
     * both MainActivity and ModuleActivity.
     */
    private static WebView webView(BaseNavActivity activity) throws Exception {
        Field field = BaseNavActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(activity);
    }
}

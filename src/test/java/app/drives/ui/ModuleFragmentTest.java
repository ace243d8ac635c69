/*
 * Robolectric tests that open a vehicle's web module tab from the bottom bar's overflow popup and
 * check the WebView it shows. One StubServer is started for the class and services are registered
 * before each test. Each test logs in, opens the unit and uses openWebTab to reach the visible
 * WebView. The first test checks the loaded URL and the token and language cookies, then calls the
 * page's JavaScript bridge by reflection. The second removes the stored token first and checks
 * that the page still loads.
 */
package app.drives.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources2.DrawableIds;
import app.view.ObjectSerializer;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.AccessToken;
import sk.valretix.tssmonitoring.model.Units.TabModule;

/** A web module tab of a vehicle loads its page with the user's token and drives the screen through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class ModuleFragmentTest {

    /**
     * Set once by the BeforeClass method and shared by both tests; its url() is the base that the
     * module page addresses are built from.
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
    public void webTabLoadsItsPageWithTheTokenAndObeysTheBridge() throws Exception {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Skoda Octavia");
        // The expected address is the server base plus the module path, with the unit's id as a
        // query parameter.
        String url = server.url() + "modules/service-book.html?unit=5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0001";
        WebView page = openWebTab(unit, "Service book");

        // The shadow records the last URL handed to the WebView for loading, so this checks the
        // exact address, query included.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        // Cookies are looked up for the page's own URL, and the whole cookie string is the
        // assertion message, so a failure prints what was set.
        String cookie = CookieManager.getInstance().getCookie(url);
        // The token must equal the one deserialized from preferences at this moment.
        assertTrue(cookie, cookie.contains("token=" + token()));
        assertTrue(cookie, cookie.contains("lang=en"));

        // The page hides the tab bar and, after a 401 of its own, is told the token is usable again.
        Object bridge = shadowOf(page).getJavascriptInterface("moduleInterface");
        // The bridge's class is not known at compile time, so its methods are looked up by name
        // and invoked by reflection; a renamed bridge method fails here with
        // NoSuchMethodException.
        bridge.getClass().getMethod("tabBarHide").invoke(bridge);
        // The condition is always false, so no state ends this wait early; it only gives the hide
        // call time to reach the bottom bar before the check.
        AppHost.await(200, () -> false);
        assertEquals(View.GONE, unit.getBottomNav().getVisibility());
        // Reporting this page as finished first sets up the order the next steps rely on: the
        // second module finishes after it.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // A second module that finished loading later does not take the first one's 401.
        ViewGroup root = (ViewGroup) page.getParent();
        ((ModuleFragment) unit.getSupportFragmentManager().findFragmentById(DrawableIds.fragmentContainer))
                .ensureModuleLoaded(new TabModule("web", 7, "Reports", null, server.url() + "modules/reports.html", "tm-reports"));
        // The new module's WebView is taken as the last child of the same parent, so this expects
        // ensureModuleLoaded to add it at the end.
        WebView other = (WebView) root.getChildAt(root.getChildCount() - 1);
        shadowOf(other).getWebViewClient().onPageFinished(other, server.url() + "modules/reports.html");
        // The 401 is reported through the first page's bridge object, not through the second page.
        bridge.getClass().getMethod("ajaxDone", String.class).invoke(bridge, "401");
        // Only the last evaluated script is compared, so a later script run on this page would
        // keep the wait from ending.
        AppHost.waitFor("the token refresh", () -> "Module.accessTokenRefreshed();".equals(shadowOf(page).getLastEvaluatedJavascript()));
        assertNotEquals("Module.accessTokenRefreshed();", shadowOf(other).getLastEvaluatedJavascript());
    }

    @Test
    public void aWebTabLoadsWhileNoTokenIsStored() {
        UnitActivity unit = AppHost.openUnit(AppHost.logIn("demo", "demo123"), "Skoda Octavia");
        // The authenticator drops the stored token while it renews the session.
        RuntimeEnvironment.getApplication().getSharedPreferences("sk.valretix.tssmonitoring", 0).edit()
                .remove("sk.valretix.tssmonitoring.token").commit();
        // With the token key gone, only the loaded address is checked; it must match the one in
        // the first test.
        WebView page = openWebTab(unit, "Service book");
        assertEquals(server.url() + "modules/service-book.html?unit=5f1c2a9e-0b7d-4c1e-9a52-1d3e7f8a0001", shadowOf(page).getLastLoadedUrl());
    }

    /** Opens a web tab from the "More" overflow of the bottom bar and returns its WebView. */
    static WebView openWebTab(UnitActivity unit, String title) {
        // The bottom bar's first child holds the item views, and its last item is taken as the
        // entry that opens the overflow popup.
        ViewGroup items = (ViewGroup) unit.getBottomNav().getChildAt(0);
        items.getChildAt(items.getChildCount() - 1).performClick();
        AppHost.await(200, () -> false);
        // The latest popup the application shadow saw must be the one the click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = UnitScreens.findList(popup.getContentView());
        // Items are matched by their String.valueOf text. Every match is clicked, and if none
        // matches, nothing is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        // A one-element array lets the lambda hand back the fragment, since a local variable
        // captured by a lambda must be effectively final.
        ModuleFragment[] found = new ModuleFragment[1];
        AppHost.waitFor("the web module", () -> {
            for (Fragment f : unit.getSupportFragmentManager().getFragments()) {
                // Only a visible ModuleFragment counts; if several are visible, the last one in
                // the manager's list is kept.
                if (f instanceof ModuleFragment && f.isVisible()) {
                    found[0] = (ModuleFragment) f;
                }
            }
            return found[0] != null;
        });
        ViewGroup root = (ViewGroup) found[0].getView();
        // The fragment's root can hold several WebViews, one per loaded module; the first visible
        // one is returned, so hidden modules are skipped.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView && root.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (WebView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no visible web module");
    }

    private static String token() throws Exception {
        // Reads the serialized token from the app's preferences, with null as the default, and
        // takes the access token string from the deserialized AccessToken.
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("sk.valretix.tssmonitoring", 0)
                .getString("sk.valretix.tssmonitoring.token", null);
        return ((AccessToken) ObjectSerializer.deserialize(json)).getAccessToken();
    }
}

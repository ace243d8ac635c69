/*
 * Tests the password change screen against a stub server that is started once for the class. Each
 * test first logs in through the real login screen so a token is stored. It then builds a fresh
 * password screen, fills the two fields and clicks to submit. The result is read from the latest
 * toast and from the user's password as stored in the server store. AppHost.endActivities runs
 * after each test, and the success test sets the demo password back afterward because the store
 * outlives a single test.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;

/** Change the password; a mismatch and a refusal (403) show their own messages. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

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
    public void changesThePasswordOnTheServer() {
        signIn("demo", "demo123");
        // Both fields get the same new password, so this is the case that should succeed.
        PasswordChangeActivity screen = submit("secret456", "secret456");
        assertEquals(screen.getString(StringIds.passwordChanged), waitForToast());
        assertEquals("secret456", user("demo").get("password").getAsString());
        // A successful change leaves the screen open.
        assertFalse(screen.isFinishing());
        // Put the demo password back for the other tests of this JVM.
        submit("demo123", "demo123");
        // The restore is checked on the store rather than on a toast, because this second submit
        // reset ShadowToast and its message is not asserted.
        AppHost.waitFor("the password back", () -> "demo123".equals(user("demo").get("password").getAsString()));
    }

    @Test
    public void mismatchShowsItsMessageAndKeepsThePassword() {
        signIn("demo", "demo123");
        PasswordChangeActivity screen = submit("secret456", "secret789");
        assertEquals(screen.getString(StringIds.passwordsDoNotMatch), waitForToast());
        // After a mismatch, the stored password must still be the old one.
        assertEquals("demo123", user("demo").get("password").getAsString());
    }

    @Test
    public void refusalShowsAccessDenied() {
        signIn("driver", "driver123");
        PasswordChangeActivity screen = submit("secret456", "secret456");
        assertEquals(screen.getString(StringIds.accessDenied), waitForToast());
        // The driver's change is expected to be refused, so the stored password stays driver123.
        assertEquals("driver123", user("driver").get("password").getAsString());
    }

    /** Logs in on the login screen, which stores the token, and leaves the main screen unopened. */
    private static void signIn(String name, String password) {
        // Builds a fresh login screen; the first activity started after the click must be
        // MainActivity, which is checked by name but never built.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(DrawableIds.formNameInput)).setText(name);
        ((EditText) login.findViewById(DrawableIds.formSearchInput)).setText(password);
        login.findViewById(DrawableIds.formSubmitButton).performClick();
        // The one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        AppHost.waitFor("the login", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static PasswordChangeActivity submit(String password, String retype) {
        // Clears earlier toasts so that waitForToast sees only the one this submit produces.
        ShadowToast.reset();
        PasswordChangeActivity screen = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        ((EditText) screen.findViewById(DrawableIds.D3)).setText(password);
        ((EditText) screen.findViewById(DrawableIds.S)).setText(retype);
        // The first field gets password and the second gets retype before this click.
        screen.findViewById(DrawableIds.Q).performClick();
        return screen;
    }

    private static String waitForToast() {
        AppHost.waitFor("the message", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // A toast created with text reports it through getTextOfLatestToast; when that is null,
        // the texts of the toast's view are used instead.
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView());
    }

    private static JsonObject user(String name) {
        // Searches linearly by username and returns the first match; no match fails the test with
        // an AssertionError that names the user.
        for (JsonElement element : server.getStore().get("users").getAsJsonArray()) {
            if (name.equals(element.getAsJsonObject().get("username").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + name);
    }

    private static String texts(View view) {
        // Unlike the helper in NotificationsTest, a TextView returns only its own text here and
        // its children are not visited.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}

/*
 * Tests run the entry screens against a stub server started once for the class. Splash with no
 * stored token leads to login, a valid login reaches the main screen listing only that user's
 * vehicles, and wrong or expired credentials keep the login screen with an error toast. Two
 * helpers support them: submit fills and sends the login form, and texts gathers all text in a
 * view tree so rows and toasts can be matched by content.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import sk.valretix.tssmonitoring.AppHost;

/** The app starts, logs in against the stub server and lists the user's vehicles. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void splashWithoutTokenOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        // The intent is captured through a one-element array because the lambda can't assign a
        // local variable.
        AppHost.waitFor("the next screen", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void loginOpensMainWithTheUsersVehicles() {
        LoginActivity login = submit("demo", "demo123");
        Intent[] next = new Intent[1];
        AppHost.waitFor("main screen", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Login finishes itself once it has started the main screen.
        assertTrue(login.isFinishing());
        // The session goes on with the token; the password is not kept on the device.
        assertFalse(login.getSharedPreferences("sk.valretix.tssmonitoring", 0).contains("sk.valretix.tssmonitoring.password"));

        // The first MainActivity is built from the intent that login started, and it restarts
        // itself to apply the language.
        MainActivity first = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The first run stores the user's language and restarts the screen with it.
        AppHost.waitFor("the restart in the user's language", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertTrue(first.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ListView list = main.findViewById(DrawableIds.unitList);
        // The null check guards the moment before the layout holds the list, and rows count only
        // once the vehicles have arrived.
        AppHost.waitFor("the vehicle list", () -> list != null && list.getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is rendered with no recycled view and flattened to text, so a name matches
            // wherever it sits in the row layout.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Skoda Octavia")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("Volvo FH")));
        // The list holds only the logged-in user's vehicles, so a vehicle stored for another
        // customer must not appear.
        assertFalse("another customer's vehicle", rows.stream().anyMatch(r -> r.contains("MAN TGX")));
    }

    @Test
    public void wrongPasswordShowsInvalidCredentials() {
        LoginActivity login = submit("demo", "wrong");
        // The expected message comes from the app's string resource, so the check follows the
        // current locale.
        String expected = login.getString(StringIds.invalidCredentialsMessage);
        AppHost.waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(texts(toast.getView()).contains(expected));
        // A failed login starts no activity and keeps the login screen open.
        assertNull(AppHost.nextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void expiredSubscriptionShowsTheServersMessageAndStaysOnLogin() {
        LoginActivity login = submit("expired", "expired123");
        AppHost.waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
        // For an expired subscription the toast shows the server's own message, not a fixed app
        // string.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("subscription of Old Freight ended"));
        assertNull(AppHost.nextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Builds a fresh LoginActivity, puts the name into formNameInput and the password into
     * formSearchInput, clicks submit and returns the screen without waiting for the result.
     */
    private static LoginActivity submit(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(DrawableIds.formNameInput)).setText(name);
        ((EditText) login.findViewById(DrawableIds.formSearchInput)).setText(password);
        login.findViewById(DrawableIds.formSubmitButton).performClick();
        return login;
    }

    /**
     * Joins the text of every TextView in depth-first child order, with no separators. A view that
     * is neither a TextView nor a ViewGroup gives an empty string. For example, a row holding
     * TextViews "A" and "B" gives "AB".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(texts(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}

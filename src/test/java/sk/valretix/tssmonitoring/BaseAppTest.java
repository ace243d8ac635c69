/*
 * Logs in with a wrong password against the stub server and reads the diagnostics log through
 * AppHost.storedLogs, which queries the Room DAO on a separate thread. The log must hold the login
 * screen's start entry and the login request entry. It must also hold exactly one error entry: an
 * api_request with comment 401 and the server's invalid_credentials answer in its payload.
 */
package sk.valretix.tssmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.DrawableIds;
import sk.valretix.tssmonitoring.activities.LoginActivity;
import sk.valretix.tssmonitoring.model.Requests.Logs.MyLog;

/** What the screens log goes into the app's diagnostics store. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @Test
    public void screenEventsAndFailedRequestsAreStored() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(DrawableIds.formNameInput)).setText("demo");
        ((EditText) login.findViewById(DrawableIds.formSearchInput)).setText("wrong");
        login.findViewById(DrawableIds.formSubmitButton).performClick();

        // The entries appear only after the request fails, so the test first waits up to 15 s for
        // the login request message.
        AppHost.waitFor("the failed login in the log", () -> messages(AppHost.storedLogs(null)).contains("Login (oauth/access_token)"));
        assertTrue(messages(AppHost.storedLogs(null)).contains("Spustenie Login Activity"));
        List<MyLog> errors = AppHost.storedLogs("error");
        // Exactly one error is expected, so no other step in this flow may log at error level.
        assertEquals(1, errors.size());
        MyLog error = errors.get(0);
        assertEquals("api_request", error.getCategory().getCategory());
        assertEquals("401", error.getComment());
        assertTrue(error.getPayload().toString(), error.getPayload().toString().contains("invalid_credentials"));
    }

    /**
     * Reduces the entries to their messages so that contains can match a whole message text.
     */
    private static List<String> messages(List<MyLog> logs) {
        List<String> messages = new ArrayList<>();
        for (MyLog log : logs) {
            messages.add(log.getMessage());
        }
        return messages;
    }
}

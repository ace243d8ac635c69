/*
 * Tests how TokenAuthenticator renews an expired session. The first test renews it with the
 * refresh grant. In the second the refresh token is already spent, so renewal falls back to the
 * stored password. When neither works the stored token is removed and nothing loads. A network
 * error during renewal keeps the old token. The app keeps the token as a serialized AccessToken in
 * shared preferences under TOKEN, which token() reads back. requestToken posts straight to the
 * stub server's token endpoint to use a refresh token outside the app.
 * server.getStore().expireAccessTokens() makes the next request fail with 401, and opening the
 * notifications is the request that starts the renewal.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources2.DrawableIds;
import app.view.ObjectSerializer;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.NotificationActivity;
import sk.valretix.tssmonitoring.model.AccessToken;

/** An expired session token is renewed in the background and the request goes on. */
@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {

    /**
     * This is the preferences key the app stores its serialized token under; its presence is how
     * the tests tell whether a session remains.
     */
    private static final String TOKEN = "sk.valretix.tssmonitoring.token";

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
    public void expiredTokenIsRenewedWithTheRefreshGrant() throws Exception {
        MainActivity main = AppHost.logIn("demo", "demo123");
        AccessToken before = token();
        // Without the stored password only the refresh grant can renew the session.
        preferences().edit().remove("sk.valretix.tssmonitoring.password").commit();
        // Expiring the tokens on the server means the next request from the app gets a 401, which
        // starts the renewal.
        server.getStore().expireAccessTokens();

        assertRenewed(main, before);
    }

    @Test
    public void unknownRefreshTokenFallsBackToThePasswordLogin() throws Exception {
        MainActivity main = AppHost.logIn("demo", "demo123");
        AccessToken before = token();
        // A password an earlier version kept; the refresh token is spent elsewhere first, so the server no longer knows it.
        preferences().edit().putString("sk.valretix.tssmonitoring.password", "demo123").commit();
        // A 200 answer shows the refresh grant succeeded outside the app, so the app still holds a
        // refresh token the server has already used.
        assertEquals(200, requestToken("grant_type=refresh_token&refresh_token=" + before.getRefreshToken()));
        server.getStore().expireAccessTokens();

        assertRenewed(main, before);
    }

    @Test
    public void neitherGrantWorkingEndsTheSession() throws Exception {
        MainActivity main = AppHost.logIn("demo", "demo123");
        AccessToken before = token();
        // A wrong password, together with the spent refresh token below, makes both grants fail.
        preferences().edit().putString("sk.valretix.tssmonitoring.password", "changed").commit();
        assertEquals(200, requestToken("grant_type=refresh_token&refresh_token=" + before.getRefreshToken()));
        server.getStore().expireAccessTokens();

        // This click opens the notifications, as openNotifications does, but here their list is
        // expected to stay empty.
        main.findViewById(DrawableIds.pagerCardImageTwo).performClick();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, AppHost.nextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(DrawableIds.M3);
        // The authenticator gives up instead of retrying: the stored token is gone and nothing lists.
        AppHost.waitFor("the token dropped", () -> !preferences().contains(TOKEN));
        // The extra second lets any late request finish before the test checks that nothing was
        // listed.
        AppHost.await(1000, () -> false);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Opens the notifications, which must get through with a new access and refresh token. */
    private static void assertRenewed(MainActivity main, AccessToken before) throws Exception {
        openNotifications(main);
        AccessToken after = token();
        assertNotNull(after);
        // Both tokens must differ from the ones held before, which shows a new pair was stored and
        // not just the old one reused.
        assertNotEquals(before.getAccessToken(), after.getAccessToken());
        assertNotEquals(before.getRefreshToken(), after.getRefreshToken());
    }

    @Test
    public void aNetworkErrorDuringTheRenewalKeepsTheStoredToken() throws Exception {
        AppHost.logIn("demo", "demo123");
        // The stored string is kept so it can be compared exactly after the failed renewal.
        String stored = preferences().getString(TOKEN, null);
        // Nothing listens on port 9, so the renewal fails before any answer.
        TssApi unreachable = new retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(TssApi.class);
        // A hand-built 401 response for the user request is passed in, so the authenticator runs
        // without the app making a call.
        okhttp3.Response unauthorized = new okhttp3.Response.Builder().protocol(okhttp3.Protocol.HTTP_1_1).code(401).message("Unauthorized")
                .request(new okhttp3.Request.Builder().url(server.url() + "v1.3/users/me.json").build()).build();

        // The network failure must surface as an IOException from authenticate and not as a null
        // result.
        assertThrows(IOException.class, () -> new TokenAuthenticator(preferences(), unreachable).authenticate(null, unauthorized));
        assertEquals(stored, preferences().getString(TOKEN, null));
    }

    /** Opens the notifications from the bell and waits for their first page, a request with the token. */
    private static void openNotifications(MainActivity main) {
        main.findViewById(DrawableIds.pagerCardImageTwo).performClick();
        Intent next = AppHost.nextStartedActivity();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(DrawableIds.M3);
        AppHost.waitFor("the notifications", () -> list.getAdapter().getItemCount() > 0);
        // The first page is expected to hold exactly 20 notifications.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /**
     * The helper sends the form as an urlencoded POST and returns only the HTTP status; the body
     * is never read.
     */
    private static int requestToken(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "oauth/access_token.json").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Calling getResponseCode sends the request and waits for the answer before the connection
        // is closed.
        int code = connection.getResponseCode();
        connection.disconnect();
        return code;
    }

    /**
     * This opens the same preferences file the app uses, so edits made here are what the
     * authenticator reads.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE);
    }

    /**
     * The helper turns the stored string back into an AccessToken so the access and refresh tokens
     * can be compared.
     */
    private static AccessToken token() throws Exception {
        return (AccessToken) ObjectSerializer.deserialize(preferences().getString(TOKEN, null));
    }
}

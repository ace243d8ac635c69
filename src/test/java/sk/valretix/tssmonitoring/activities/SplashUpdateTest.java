/*
 * Checks which screen the splash routes to, based on a remote config whose file path is passed in
 * the tss.remote.config system property. remoteConfig writes that file to a temporary location.
 * Each test builds a splash, polls for the next started activity, and asserts on the target class
 * and extras. After each test the property is cleared, the fake store's update flag is reset and
 * activities are ended, so one test's config or update offer does not carry into the next.
 */
package sk.valretix.tssmonitoring.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.resources2.DrawableIds;
import sk.valretix.tssmonitoring.AppHost;

/** The splash checks the remote versions and routes to the update screen, to login, or stays. */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
    }

    @After
    public void restore() {
        AppHost.endActivities();
        System.clearProperty("tss.remote.config");
        AppUpdateManagerFactory.setUpdateAvailable(false);
    }

    @Test
    public void mustUpdateOpensAForcedUpdateScreenThatBackCannotLeave() throws IOException {
        // A minimum version of 1.7.0 is the case the test expects to force the update.
        remoteConfig("latest_version=1.7.0\nrecommended_version=1.7.0\nminimum_version=1.7.0\n");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The one-element array lets the polling lambda keep the intent it found.
        Intent[] next = new Intent[1];
        AppHost.waitFor("the update screen", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(UpdateActivity.class.getName(), next[0].getComponent().getClassName());
        // The default false means a missing must extra also fails this assert.
        assertTrue(next[0].getBooleanExtra("must", false));
        assertFalse("the splash must not go on past a forced update", splash.isFinishing());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next[0]).setup().get();
        // The I3 view is gone in the forced case and visible in the skippable one below.
        assertEquals(View.GONE, update.findViewById(DrawableIds.I3).getVisibility());
        // Back is expected to be swallowed, so the forced update screen stays open.
        update.onBackPressed();
        assertFalse(update.isFinishing());

        // The store offers the update: the update button starts its flow.
        AppUpdateManagerFactory.setUpdateAvailable(true);
        // With an update on offer, the click must start a view intent on the market details URI
        // for this package.
        update.findViewById(DrawableIds.V5).performClick();
        AppHost.waitFor("the store's update flow", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("market://details?id=" + update.getPackageName(), next[0].getDataString());
    }

    @Test
    public void shouldUpdateCanBeSkippedAndThenGoesOnToLogin() throws IOException {
        // A minimum of 1.6.0 below the recommended 1.7.0 is the case expected to be skippable.
        remoteConfig("latest_version=1.7.0\nrecommended_version=1.7.0\nminimum_version=1.6.0\n");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This update screen is started for a result, so it is polled from the shadow's for-result
        // queue instead of through nextStartedActivity.
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        AppHost.waitFor("the update screen", () -> (next[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(UpdateActivity.class.getName(), next[0].intent.getComponent().getClassName());
        assertFalse(next[0].intent.getBooleanExtra("must", false));

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next[0].intent).setup().get();
        assertEquals(View.VISIBLE, update.findViewById(DrawableIds.I3).getVisibility());
        update.findViewById(DrawableIds.I3).performClick();
        assertTrue(update.isFinishing());

        // Delivers RESULT_CANCELED back to the splash as the skipped update's answer; the login
        // screen is expected only after this result.
        shadow.receiveResult(next[0].intent, Activity.RESULT_CANCELED, null);
        Intent[] login = new Intent[1];
        AppHost.waitFor("the login screen", () -> (login[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateErrorGoesOnToLogin() {
        // The property points at a file that does not exist, so reading the config fails and the
        // splash is expected to go on to login.
        System.setProperty("tss.remote.config", new File("stubs/no-such-remote-config.properties").getPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        AppHost.waitFor("the login screen", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRememberedSessionGoesToMainWithThePushedNotification() {
        // A stored token with rememberMe set is the remembered session; commit writes it
        // synchronously, before the splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE).edit()
                .putString("sk.valretix.tssmonitoring.token", "stored").putBoolean("sk.valretix.tssmonitoring.rememberMe", true).commit();
        // The int extra 42 is expected to reach MainActivity as the string "42" under
        // notification_id.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("unit_notification_log_id", 42);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        AppHost.waitFor("the next screen", () -> (next[0] = AppHost.nextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("42", next[0].getStringExtra("notification_id"));
        assertTrue(splash.isFinishing());
    }

    private static void remoteConfig(String values) throws IOException {
        // deleteOnExit removes the file when the JVM ends, and the property pointing at it is
        // cleared after each test.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), values.getBytes(StandardCharsets.UTF_8));
        System.setProperty("tss.remote.config", file.getPath());
    }
}

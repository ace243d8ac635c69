/*
 * Drives MyFirebaseMessagingService with hand-built Firebase receive intents and checks the
 * effects. A sync data message should store the vehicles for offline use and confirm at the
 * StubServer. A notification message should post a notification whose tap leads to the
 * notifications list. Other messages should leave no trace. The stub server starts once for the
 * class and its store is shared across tests, so expected values are read from it or compared
 * against a count taken before.
 */
package sk.valretix.tssmonitoring.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.view.ObjectSerializer;
import server.StubServer;
import sk.valretix.tssmonitoring.AppHost;
import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.NotificationActivity;
import sk.valretix.tssmonitoring.model.Units.Unit;

/** Push messages: a data message syncs the vehicles in the background, a notification message shows. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * SharedPreferences key for the synced units, stored as an ObjectSerializer string; the tests
     * clear it and read it directly.
     */
    private static final String OFFLINE_UNITS = "sk.valretix.tssmonitoring.offlineUnits";

    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // One server serves the whole class, and its store keeps data from earlier tests.
        server = AppHost.startServer();
    }

    @Before
    public void services() {
        AppHost.registerServices();
        // WorkManager keeps one instance per process, bound to the first test's application; each
        // test gets the one that the on-demand start builds from its own BaseApp's configuration.
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        Configuration configuration = app.getWorkManagerConfiguration();
        // setDelegate replaces the process-wide instance, so work enqueued during this test runs
        // with this application's configuration and task executor.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dataMessageStoresTheVehiclesAndConfirmsAtTheServer() throws Exception {
        // The sync needs a session; the test without logIn shows the server refusing with 401.
        AppHost.logIn("demo", "demo123");
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE);
        // Clearing the key first means the non-null check later proves this message stored the
        // units; commit writes synchronously.
        preferences.edit().remove(OFFLINE_UNITS).commit();
        // The message id, action and success_url come from the server's first push_messages entry,
        // so the intent matches a message the server knows.
        JsonObject message = server.getStore().get("push_messages").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject data = message.getAsJsonObject("data");

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender")
                .putExtra("google.message_id", message.get("message_id").getAsString())
                .putExtra("action", data.get("action").getAsString())
                .putExtra("success_url", data.get("success_url").getAsString());
        // startCommand hands the intent over, but the sync finishes in the background, hence the
        // waits that follow.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        AppHost.waitFor("the confirmation at the server",
                () -> server.getStore().get("confirmed_push_messages").getAsJsonArray().size() > 0);
        JsonArray confirmed = server.getStore().get("confirmed_push_messages").getAsJsonArray();
        assertEquals(message.get("id").getAsString(), confirmed.get(0).getAsJsonObject().get("id").getAsString());
        // The confirmation echoes the message's id and carries the Firebase message id under
        // gcm.message_id.
        assertEquals(message.get("message_id").getAsString(), confirmed.get(0).getAsJsonObject().get("gcm.message_id").getAsString());
        String stored = preferences.getString(OFFLINE_UNITS, null);
        assertNotNull("the vehicles stored for offline use", stored);
        List<String> names = new ArrayList<>();
        // The stored string turns back into the unit list, which is checked by vehicle name.
        for (Unit unit : (List<Unit>) ObjectSerializer.deserialize(stored)) {
            names.add(unit.getName());
        }
        assertTrue(names.toString(), names.contains("Skoda Octavia") && names.contains("Volvo FH"));
        // A data message is handled silently.
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
    }

    @Test
    public void notificationMessageShowsANotificationThatOpensTheNotificationsList() {
        AppHost.logIn("demo", "demo123");
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender")
                .putExtra("google.message_id", "0:2")
                .putExtra("gcm.notification.title", "Speed limit exceeded")
                .putExtra("gcm.notification.body", "Speed 131 km/h on D1")
                .putExtra("unit_notification_log_id", "1000");
        // The notification is asserted straight after the call, with no waiting, so it is posted
        // during startCommand.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        List<Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Speed limit exceeded", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Speed 131 km/h on D1", shadowOf(shown.get(0)).getContentText().toString());
        assertNotNull("a tap opens something", shown.get(0).contentIntent);
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The tap opens MainActivity, not the list itself, and carries unit_notification_log_id as
        // the notification_id extra.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1000", tap.getStringExtra("notification_id"));
        // The main screen then opens the notifications list, as after the tray's launch.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // A one-element array lets the lambda keep the started intent, because a lambda can only
        // capture locals that are effectively final.
        Intent[] next = new Intent[1];
        AppHost.waitFor("the notifications list", () -> (next[0] = AppHost.nextStartedActivity()) != null
                && NotificationActivity.class.getName().equals(next[0].getComponent().getClassName()));
    }

    @Test
    public void eachShownNotificationOpensWithItsOwnId() {
        // Two messages with different ids and no login; the loop below pairs each title with the
        // id inside its own intent.
        for (String id : new String[] {"1000", "1001"}) {
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .putExtra("gcm.notification.title", "Alert " + id)
                    .putExtra("unit_notification_log_id", id);
            Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        }
        List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
        // Both notifications remain, so the second did not replace the first.
        assertEquals(2, all.size());
        for (Notification shown : all) {
            String title = shadowOf(shown).getContentTitle().toString();
            assertEquals(title, "Alert " + shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("notification_id"));
        }
    }

    @Test
    public void dataMessageOfAnotherActionShowsNothingAndStartsNoSync() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender")
                .putExtra("action", "somethingElse")
                .putExtra("gcm.notification.title", "Hidden");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // The condition never holds, so this call only gives the service time to act before the
        // checks that nothing was shown or stored.
        AppHost.await(500, () -> false);
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE)
                .getString(OFFLINE_UNITS, null));
    }

    @Test
    public void syncWithoutASessionLogsTheRefusalAndConfirmsNothing() {
        // Confirmations from earlier tests stay in the shared store, so the count is taken first
        // and compared afterwards.
        int confirmedBefore = server.getStore().get("confirmed_push_messages").getAsJsonArray().size();
        JsonObject data = server.getStore().get("push_messages").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("data");
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:3")
                .putExtra("action", data.get("action").getAsString())
                .putExtra("success_url", data.get("success_url").getAsString());
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        // With no logIn, the sync request is refused, which shows up as an error log with the
        // endpoint message and comment 401.
        AppHost.waitFor("the refusal in the diagnostics log", () -> AppHost.storedLogs("error").stream()
                .anyMatch(log -> "Units offline (onlines/index)".equals(log.getMessage()) && "401".equals(log.getComment())));
        // A refused sync confirms nothing and stores no units.
        assertEquals(confirmedBefore, server.getStore().get("confirmed_push_messages").getAsJsonArray().size());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("sk.valretix.tssmonitoring", Context.MODE_PRIVATE)
                .getString(OFFLINE_UNITS, null));
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

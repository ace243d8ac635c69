package sk.valretix.tssmonitoring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import sk.valretix.tssmonitoring.utils.UartService;

/**
 * Runs the app against the stub server in this JVM: starts the server and points ApiModule at it,
 * lets the main looper run while the app waits for the network, and reads what a screen shows.
 */
public final class AppHost {

    private static StubServer server;

    private AppHost() {
    }

    /** Starts the stub server once per JVM, before the application is created. */
    public static StubServer startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0, "stubs/server/data.json");
        }
        System.setProperty("tss.api.url", server.url());
        return server;
    }

    /**
     * Has the system bind UartService as a device does: Robolectric hands a bound connection a
     * null binder unless the service is given.
     */
    public static void registerServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UartService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
                Robolectric.setupService(UartService.class).onBind(intent));
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        if (!await(15000, condition)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; tells which. */
    public static boolean await(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible TextViews of the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

package sk.valretix.tssmonitoring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.resources2.DrawableIds;
import server.StubServer;
import sk.valretix.tssmonitoring.activities.LoginActivity;
import sk.valretix.tssmonitoring.activities.MainActivity;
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
            // Port 0 takes a free port; url() reports the real one.
            server = StubServer.start(0, "stubs/server/data.json");
        }
        // Set on every call, even when the server already runs, so the property always holds this
        // server's URL.
        System.setProperty("tss.api.url", server.url());
        return server;
    }

    /**
     * Has the system bind UartService as a device does: Robolectric hands a bound connection a
     * null binder unless the service is given. Also pauses what an earlier test left running.
     */
    public static void registerServices() {
        // Order matters: the old activities are paused first, because trackActivities clears the
        // list.
        endActivities();
        trackActivities();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UartService.class);
        // Hands bindService the binder from UartService's onBind, so the app gets a live
        // connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
                Robolectric.setupService(UartService.class).onBind(intent));
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 15000 ms.
        if (!await(15000, condition)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; tells which. */
    public static boolean await(long millis, BooleanSupplier condition) {
        // The deadline is real time; the looper's clock is advanced separately below.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Advances the main looper's clock by 20 ms and runs due tasks; the 10 ms sleep gives
            // the server and network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still goes on until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        // After the condition holds, 100 ms more of looper time runs tasks posted with it. A
        // condition that never holds returns false after the full time and skips this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    /**
     * Logs in through LoginActivity and follows the app to its MainActivity (restarted once on the
     * first run for the user's language) until the vehicle list has loaded.
     */
    public static MainActivity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(DrawableIds.formNameInput)).setText(user);
        ((EditText) login.findViewById(DrawableIds.formSearchInput)).setText(password);
        login.findViewById(DrawableIds.formSubmitButton).performClick();
        MainActivity main = null;
        Intent[] next = new Intent[1];
        // The first start gets 15 s and each later restart 3 s. The loop ends when no activity
        // starts or the started one is not MainActivity, and the last MainActivity built is
        // returned.
        while (await(main == null ? 15000 : 3000, () -> (next[0] = nextStartedActivity()) != null)
                && MainActivity.class.getName().equals(next[0].getComponent() == null ? null : next[0].getComponent().getClassName())) {
            main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        }
        ListView list = main.findViewById(DrawableIds.unitList);
        waitFor("the vehicle list", () -> list.getCount() > 0);
        return main;
    }

    /**
     * Taps the vehicle with this name in the main screen's list and starts the UnitActivity the app
     * asked for.
     */
    public static sk.valretix.tssmonitoring.activities.UnitActivity openUnit(MainActivity main, String name) {
        ListView list = main.findViewById(DrawableIds.unitList);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof sk.valretix.tssmonitoring.model.Units.Unit
                    && name.equals(((sk.valretix.tssmonitoring.model.Units.Unit) item).getName())) {
                // Passes the adapter's own item id for the row.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                Intent intent = nextStartedActivity();
                return Robolectric.buildActivity(sk.valretix.tssmonitoring.activities.UnitActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no vehicle " + name + " in the list");
    }

    /** The next activity the app started, or null. */
    public static Intent nextStartedActivity() {
        // Each call removes the intent from the queue, so a second call returns the one after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The entries of the app's diagnostics log (BaseApp.log*), all or those of one level; read off
     * the main thread, as Room requires.
     */
    public static List<sk.valretix.tssmonitoring.model.Requests.Logs.MyLog> storedLogs(String level) {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        try {
            // A new thread per call, because Room refuses queries on the main thread; get() waits
            // for the result.
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> level == null
                    ? app.logDao.getAll() : app.logDao.getLogs(java.util.Collections.singleton(level))).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Static, so it lasts from one test to the next until it is cleared.
     */
    private static final List<Activity> resumedActivities = new ArrayList<>();

    /** Keeps the activities this test resumes, so that endActivities can pause them (call in @Before). */
    public static void trackActivities() {
        resumedActivities.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activities that are resumed right now stay in the list.
                resumedActivities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedActivities.remove(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Pauses the activities the test left resumed (call in @After). Robolectric leaves them resumed,
     * and their timers (MainActivity's 15 s unit refresh) would go on calling the server and deliver
     * the answers into later tests.
     */
    public static void endActivities() {
        // A copy: pausing fires onActivityPaused, which removes from the list while it is being
        // iterated.
        for (Activity activity : new ArrayList<>(resumedActivities)) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
        // Cleared in case an activity was not removed by its pause callback.
        resumedActivities.clear();
    }

    /** The rows of the main screen's vehicle list: vehicles by name, centers and groups as "#name". */
    public static String unitRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof sk.valretix.tssmonitoring.model.Units.Unit) {
                rows.add(((sk.valretix.tssmonitoring.model.Units.Unit) item).getName());
            } else if (item instanceof sk.valretix.tssmonitoring.model.UserInfo.MyCenter) {
                rows.add("#" + ((sk.valretix.tssmonitoring.model.UserInfo.MyCenter) item).getName());
            } else if (item instanceof sk.valretix.tssmonitoring.model.UserInfo.Group) {
                rows.add("#" + ((sk.valretix.tssmonitoring.model.UserInfo.Group) item).getName());
            } else {
                // Any other row is shown through String.valueOf.
                rows.add(String.valueOf(item));
            }
        }
        // List.toString gives "[a, b]", the form of the tests' expected rows.
        return rows.toString();
    }

    /** The texts of the visible TextViews of the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are left out.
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

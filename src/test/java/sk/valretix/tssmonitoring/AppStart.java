/*
 * Walks the app screen by screen from its launch intent, printing each screen's visible texts
 * through AppHost. After building an activity it gives the app up to 3 s to start the next one. On
 * the login screen, when a user property is set, it fills in the form, submits once and waits up
 * to 10 s. If a unit name is given and the walk ends on MainActivity, it waits for the list, opens
 * that vehicle and prints its screen.
 */
package sk.valretix.tssmonitoring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources2.DrawableIds;
import sk.valretix.tssmonitoring.activities.LoginActivity;
import sk.valretix.tssmonitoring.activities.MainActivity;

/**
 * The README's start command (not a test): starts the stub server, then the app as its manifest
 * declares it (the Application, then the launcher activity) and prints each screen it reaches with
 * its visible texts. With -Duser= and -Dpassword= it also logs in on the login screen, and with
 * -Dunit= it then opens that vehicle from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("Stub server: " + AppHost.startServer().url());
    }

    @Test
    public void run() throws Exception {
        AppHost.registerServices();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String user = System.getProperty("user");
        String password = System.getProperty("password");
        Activity last = null;
        // The cap of 8 screens ends the loop even if screens keep starting one another.
        for (int screen = 0; intent != null && screen < 8; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent[] next = new Intent[1];
            // The lambda stores the intent it finds in next[0], because a lambda may write to a
            // captured array but not to a local variable.
            boolean moved = AppHost.await(3000, () -> (next[0] = AppHost.nextStartedActivity()) != null);
            print(last = activity);
            if (!moved && activity instanceof LoginActivity && user != null) {
                ((EditText) activity.findViewById(DrawableIds.formNameInput)).setText(user);
                ((EditText) activity.findViewById(DrawableIds.formSearchInput)).setText(password);
                activity.findViewById(DrawableIds.formSubmitButton).performClick();
                // Clearing user makes the login happen only once. A second login screen is just
                // printed.
                user = null;
                moved = AppHost.await(10000, () -> (next[0] = AppHost.nextStartedActivity()) != null);
            }
            intent = moved ? next[0] : null;
            // An intent with no component points outside the app, so it cannot be built as an
            // activity here and the walk stops.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Started outside the app: " + intent.getAction());
                intent = null;
            }
        }
        String unit = System.getProperty("unit");
        if (unit != null && last instanceof MainActivity) {
            ListView list = last.findViewById(DrawableIds.unitList);
            AppHost.waitFor("the vehicle list", () -> list.getCount() > 0);
            Activity vehicle = AppHost.openUnit((MainActivity) last, unit);
            // Gives the vehicle screen 3 s of looper time to load before it is printed.
            AppHost.await(3000, () -> false);
            print(vehicle);
        }
        // Drops any started intents still queued on the shadow application.
        shadowOf(app).clearNextStartedActivities();
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : AppHost.visibleTexts(activity)) {
            System.out.println("    " + text);
        }
    }
}

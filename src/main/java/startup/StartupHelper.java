package startup;

import android.app.Activity;

import com.google.firebase.FirebaseApp;

/**
 * Work the launcher screen does before anything else: Firebase is set up for the application
 * context, so the remote config read right after has an app to belong to.
 */
public abstract class StartupHelper {

    /**
     * The application context is used so the Firebase app is not tied to this activity.
     */
    public static void initialize(Activity activity) {
        FirebaseApp.initializeApp(activity.getApplicationContext());
    }
}

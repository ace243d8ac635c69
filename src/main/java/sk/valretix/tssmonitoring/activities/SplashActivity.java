/*
 * Decides which screen follows app launch. onCreate runs startup initialization and an update
 * check backed by remote config; each outcome either opens UpdateActivity or calls openNextScreen,
 * which routes to LoginActivity or MainActivity based on the stored token and the remember-me
 * flag, then finishes the splash. An optional update comes back here through onActivityResult with
 * request code 1, while a mandatory one starts UpdateActivity without waiting for a result.
 */
package sk.valretix.tssmonitoring.activities;

import config.UpdateCheckConfig;
import app.resources2.StyleIds;
import startup.StartupHelper;
import update.UpdateCheckListener;
import update.UpdateChecker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import sk.valretix.tssmonitoring.BaseApp;

public class SplashActivity extends Hilt_SplashActivity {

    BaseApp app;

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.log("debug", "lifecycle", "Spustenie Splash Activity");

        StartupHelper.initialize(this);

        // The version string is passed to the checker as the app's current version.
        new UpdateChecker(new UpdateCheckConfig(this, FirebaseRemoteConfig.getInstance(), "1.6.8"), new UpdateCheckListener() {
            @Override
            public void onShouldUpdate(String currentVersion, String latestVersion) {
                app.log("service", "update_center", "SHOULD UPDATE");
                // onActivityResult matches request code 1 and ignores the result code, so closing
                // the optional update screen in any way continues to the next screen.
                startActivityForResult(new Intent(SplashActivity.this, UpdateActivity.class), 1);
            }

            @Override
            public void onMustUpdate(String currentVersion, String latestVersion) {
                app.log("service", "update_center", "MUST UPDATE");

                // This activity is started without requesting a result, so nothing here calls
                // openNextScreen afterwards.
                Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
                intent.putExtra("must", true);
                startActivity(intent);
            }

            @Override
            public void onNotLatestVersion(String currentVersion, String latestVersion) {
                app.log("service", "update_center", "NOT LATEST VERSION");
                openNextScreen();
            }

            // A failed check must not hold the app on the splash: it goes on to the next screen.
            @Override
            public void onUpdateError(String currentVersion, Throwable throwable) {
                openNextScreen();
            }
        }).check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            openNextScreen();
        }
    }

    private void openNextScreen() {
        // No token leads to login; a token without remember-me also leads to login, but only when
        // appId contains the package name; every other case opens MainActivity.
        if (!preferences.contains("sk.valretix.tssmonitoring.token")) {
            app.log("debug", "lifecycle", "Nenasiel sa token, spustam Login Activity");
            startActivity(new Intent(app, LoginActivity.class));
        } else if (BaseApp.appId.contains("sk.valretix.tssmonitoring")
                && preferences.contains("sk.valretix.tssmonitoring.token") && !preferences.getBoolean("sk.valretix.tssmonitoring.rememberMe", false)) {
            app.log("debug", "lifecycle", "Nasiel sa token, ale uzivatel sa nezapamatal, spustam Login Activity");
            startActivity(new Intent(app, LoginActivity.class));
        } else {
            app.log("debug", "lifecycle", "Nasiel sa token, spustam Main Activity");

            Intent intent = new Intent(app, MainActivity.class);

            // A unit_notification_log_id extra from the launching intent is forwarded to
            // MainActivity as a string under notification_id.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("unit_notification_log_id") != null) {
                    intent.putExtra("notification_id", getIntent().getExtras().get("unit_notification_log_id").toString());
                }
            }

            startActivity(intent);
        }

        // Every branch ends here, so the splash always finishes after starting the next screen and
        // is not returned to by pressing back.
        setTheme(StyleIds.AppTheme);
        finish();
    }
}

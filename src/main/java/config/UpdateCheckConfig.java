package config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * What an update check needs: where the remote values come from and the installed version.
 */
public class UpdateCheckConfig {

    /**
     * Remote config keys: the newest version, the version below which an update is advised, and
     * the version below which the app must be updated.
     */
    public static final String KEY_LATEST_VERSION = "latest_version";
    public static final String KEY_RECOMMENDED_VERSION = "recommended_version";
    public static final String KEY_MINIMUM_VERSION = "minimum_version";

    private final FirebaseRemoteConfig remoteConfig;
    private final String currentVersion;

    public UpdateCheckConfig(Context context, FirebaseRemoteConfig remoteConfig, String currentVersion) {
        // Stored as given with no null checks, so a null config or version reaches the update
        // check unchanged.
        this.remoteConfig = remoteConfig;
        this.currentVersion = currentVersion;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }
}

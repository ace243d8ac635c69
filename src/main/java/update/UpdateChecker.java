package update;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import config.UpdateCheckConfig;

/**
 * Compares the installed version with the versions published in remote config and tells the
 * listener whether the app must, should or need not be updated.
 */
public class UpdateChecker {

    private final UpdateCheckConfig config;
    private final UpdateCheckListener listener;

    public UpdateChecker(UpdateCheckConfig config, UpdateCheckListener listener) {
        this.config = config;
        this.listener = listener;
    }

    /**
     * Fetches and activates the remote values; the listener is called when they arrive.
     */
    public void check() {
        // The callback runs after Firebase finishes, not during check(), so the listener hears
        // nothing before then.
        config.getRemoteConfig().fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                evaluate();
            } else {
                listener.onUpdateError(config.getCurrentVersion(), task.getException());
            }
        });
    }

    private void evaluate() {
        FirebaseRemoteConfig remoteConfig = config.getRemoteConfig();
        String current = config.getCurrentVersion();
        // Only passed on to the listener; it decides no branch.
        String latest = remoteConfig.getString(UpdateCheckConfig.KEY_LATEST_VERSION);
        try {
            // The minimum is tested first, so a version below both thresholds gets only
            // onMustUpdate.
            if (compare(current, remoteConfig.getString(UpdateCheckConfig.KEY_MINIMUM_VERSION)) < 0) {
                listener.onMustUpdate(current, latest);
            } else if (compare(current, remoteConfig.getString(UpdateCheckConfig.KEY_RECOMMENDED_VERSION)) < 0) {
                listener.onShouldUpdate(current, latest);
            } else {
                listener.onNotLatestVersion(current, latest);
            }
        } catch (RuntimeException e) {
            listener.onUpdateError(current, e);
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is above "1.9"); a missing part
     * counts as 0. A version that is empty or not numeric throws.
     */
    static int compare(String first, String second) {
        // Example: compare("1.10", "1.9.0") finds 1 = 1, then 10 > 9, and returns positive. Since
        // missing parts count as 0, "2" vs "2.0" returns 0.
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}

// Stand-in for Firebase Remote Config, which needs Google's servers: the values come from the file
// stubs/remote-config.properties (a path relative to the working directory; the system property
// tss.remote.config names another). fetchAndActivate reads the file and makes its values active,
// completing with true when they changed; until then, and for missing keys, the getters answer the
// real defaults ("", 0, false). A file that can't be read fails the task with its IOException.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    /**
     * Works without an initialized FirebaseApp; Firebase's getInstance throws
     * IllegalStateException then.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * No minimum fetch interval: each call rereads the file.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        Properties fetched = new Properties();
        String path = System.getProperty("tss.remote.config", "stubs/remote-config.properties");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            fetched.load(reader);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(active.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized boolean getBoolean(String key) {
        return TRUE.matcher(active.getProperty(key, "").trim()).matches();
    }
}

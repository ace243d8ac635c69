// Stand-in for Firebase Crashlytics, which needs Google's servers: keeps the custom keys the app sets
// (reports would carry them).
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * Kept in memory only, never sent.
     */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}

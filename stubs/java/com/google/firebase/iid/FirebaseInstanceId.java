// Stand-in for Firebase Instance ID, which needs Google's servers: gives this installation a push
// token, made once at random, in an already completed task. The token is kept in the shared
// preferences of the default FirebaseApp's context, or in memory while no FirebaseApp is initialized.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String PREFERENCES = "com.google.android.gms.appid";
    private static final String TOKEN_KEY = "token";
    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    /**
     * Works without an initialized FirebaseApp, unlike Firebase, which throws
     * IllegalStateException.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            SharedPreferences preferences = preferences();
            token = preferences != null ? preferences.getString(TOKEN_KEY, null) : null;
            if (token == null) {
                String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
                token = id + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
                if (preferences != null) {
                    preferences.edit().putString(TOKEN_KEY, token).apply();
                }
            }
        }
        String current = token;
        return Tasks.forResult(() -> current);
    }

    private static SharedPreferences preferences() {
        try {
            return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences(PREFERENCES, 0);
        } catch (IllegalStateException e) {
            return null;
        }
    }
}

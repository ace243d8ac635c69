// Stand-in for Firebase Cloud Messaging's RemoteMessage, which needs Google's servers: a push
// message read from the extras that carry it ("from", "google.message_id", the data pairs, and the
// notification under "gcm.notification." or "gcm.n." keys).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a push message's fields from the extras Bundle that carries it.
 */
public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public Notification getNotification() {
        // Any notification key is enough here; the real class also needs the gcm.n.e flag, or its
        // old-prefix form, set to "1".
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return value("title");
        }

        public String getBody() {
            return value("body");
        }

        private String value(String name) {
            String value = bundle.getString("gcm.notification." + name);
            return value != null ? value : bundle.getString("gcm.n." + name);
        }
    }
}

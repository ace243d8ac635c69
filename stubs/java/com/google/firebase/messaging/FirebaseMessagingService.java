// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which needs Google's servers: a
// Service that hands the push intents it is started with to the app's handlers. A message
// (action com.google.android.c2dm.intent.RECEIVE, its fields as extras) goes to onMessageReceived,
// or to onMessageSent for a "send_event"; a new token (action com.google.firebase.messaging.NEW_TOKEN,
// extra "token") goes to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onNewToken(String token) {
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_NEW_TOKEN.equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_RECEIVE.equals(action)) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String messageType = extras.getString("message_type");
            if (messageType == null || "gcm".equals(messageType)) {
                onMessageReceived(new RemoteMessage(extras));
            } else if ("send_event".equals(messageType)) {
                onMessageSent(extras.getString("google.message_id"));
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Runs on the main thread here; Firebase handles each intent on a worker thread.
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Receives Firebase Cloud Messaging pushes and routes them two ways. Data messages that have an
 * action key and whose map holds the LOAD_ONLINES_INDEX value become a one-time WorkManager job
 * for NotificationBEService, carrying the success URL and the message id. Other messages with a
 * notification part are posted as a tray notification that opens MainActivity. The static
 * notificationId counter gives each posted notification and its pending intent the same rising id.
 */
package sk.valretix.tssmonitoring.utils;

import app.resources2.AnimIds;
import app.resources2.StringIds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.model.Notifications.NotificationBEService;
import sk.valretix.tssmonitoring.model.Notifications.NotificationTypeBE;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Shared by all instances in the process and back to 1 when the process restarts;
     * showNotification uses it as the request code and then bumps it on notify.
     */
    public static int notificationId = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("PushApp", "Notification From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().containsKey("action")) {
            // Null when the payload has no success_url, in which case the worker receives a null
            // url.
            String successUrl = remoteMessage.getData().containsKey("success_url") ? remoteMessage.getData().get("success_url") : null;
            String messageId = remoteMessage.getMessageId();

            // Checks every value in the data map, not only action, so any field equal to the
            // type's name triggers the job; other actions are ignored.
            if (remoteMessage.getData().containsValue(NotificationTypeBE.LOAD_ONLINES_INDEX.toString())) {
                enqueueNotificationWork(successUrl, messageId,NotificationTypeBE.LOAD_ONLINES_INDEX);
            }
        } else {
            if (remoteMessage.getNotification() != null) {
                Log.i("PushApp", "Notification Body: " + remoteMessage.getNotification().getBody());
                showNotification(remoteMessage);
            }
        }
    }

    private void enqueueNotificationWork(String successUrl, String messageId, NotificationTypeBE type) {
        // Only LOAD_ONLINES_INDEX is handled, and other types enqueue nothing.
        switch (type) {
            case LOAD_ONLINES_INDEX:
                Data data = new Data.Builder()
                        .putString("url", successUrl)
                        .putString("messageId", messageId)
                        .build();
                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationBEService.class)
                        .setInputData(data)
                        .build();
                WorkManager.getInstance(this).enqueue(workRequest);
                break;
        }
    }

    private void showNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // If unit_notification_log_id is missing, getString throws, the extra is left out and
            // the notification is still shown.
            JSONObject dataObject = new JSONObject(remoteMessage.getData());
            intent.putExtra("notification_id", dataObject.getString("unit_notification_log_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String channelId = getString(StringIds.DEFAULT_NOTIFICATION_CHANNEL);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(AnimIds.NOTIFICATION_ICON)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true);
        // A tap opens the main screen, which opens the notifications list, as the tray's launch does.
        // The request code is the notification's id, so each notification keeps its own intent.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O, and earlier versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The post-increment posts under the same id that served as the request code above, then
        // advances it for the next notification.
        notificationManager.notify(notificationId++, notificationBuilder.build());
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String token) {
        // Only logs receipt; the token value itself is not used.
        Log.d("PushApp", "GCM token received");
    }
}

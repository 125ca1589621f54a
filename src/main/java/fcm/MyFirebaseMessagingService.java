/*
 * Turns Firebase Cloud Messaging callbacks into app state and system notifications: a new token
 * goes into SessionManager, and each message becomes a notification. The static notificationCount
 * is bumped once per message. It doubles as the notification id, the PendingIntent request code
 * and the badge number, so every message gets its own notification and intent instead of replacing
 * the previous one.
 */
package fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import registration.VYSplashScreen;

import utils.SessionManager;

/**
 * Receives the FCM token and messages. Each message is counted and shown as a notification that
 * opens VYSplashScreen with the extra "Message"; the splash screen resets the count.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The same id creates the channel and builds the notification, and the two must match for it
     * to show on Android O and later.
     */
    private static final String CHANNEL_ID = "dalnevel_notifications";

    /**
     * Lives only as long as the process, so it starts again at 0 after a restart.
     */
    public static int notificationCount = 0;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The service can start without the splash screen, so the session is opened here too.
        SessionManager.getInstance().init(getApplicationContext());
        SessionManager.getInstance().setDeviceToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Incremented before any use, so the first message is shown with id and number 1.
        notificationCount++;

        String title = "Dalnevel";
        // A notification payload overrides the data "message" even when its body is null. For
        // example, data "Hi" plus a body-less notification ends as "" after the null check.
        String message = remoteMessage.getData().get("message");
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
            }
            message = remoteMessage.getNotification().getBody();
        }
        if (message == null) {
            message = "";
        }

        Intent intent = new Intent(this, VYSplashScreen.class);
        intent.putExtra("Message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require a PendingIntent to declare its mutability, hence
        // FLAG_IMMUTABLE. FLAG_ONE_SHOT lets the intent fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationCount, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and creating an existing one again does not add a
        // second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setNumber(notificationCount)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(notificationCount, builder.build());
    }
}

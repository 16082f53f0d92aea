package com.renrato.gosell.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renrato.gosell.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a push message's data ("title", "message") as a notification. Its tap broadcasts the whole
 * data to HandlerClickNotification under "NotificationData".
 */
public class FCMCommandCenter {
    private static final String CHANNEL_ID = "gosell_notifications";

    public static void receiveFcmMessageBackground(Context context, Map<String, String> data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Each message gets its own id, so a new one neither replaces nor reuses an earlier tap.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, HandlerClickNotification.class);
        intent.putExtra("NotificationData", new HashMap<>(data));
        PendingIntent tap = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }
}

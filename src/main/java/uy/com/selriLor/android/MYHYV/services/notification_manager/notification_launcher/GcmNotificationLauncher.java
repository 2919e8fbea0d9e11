/*
 * Posts a system notification for a data container, but only when the container reports itself
 * visible. The notification ID is the type's integer, so a later notification of the same type
 * replaces the earlier one: two new-message pushes both use ID 1, and only the second stays in the
 * drawer.
 */
package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

/**
 * Class in charge of creating notification and notify the system.
 */
public class GcmNotificationLauncher {

    private IntentService service;

    public GcmNotificationLauncher(IntentService service) {
        this.service = service;
    }

    public void launchNotification(final GcmNotificationDataContainer notificationData) {
        // Show notification here.
        if (notificationData.isVisible()) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Request code 0 and flags 0 mean that matching intents share one PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(service, 0, notificationData.getIntent(), 0);
            // The same text serves as the collapsed line and as the expanded big-text body. The
            // LED blinks on for 1000 ms and off for 1000 ms.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(service)
                            .setLights(Color.rgb(221, 147, 51), 1000, 1000)
                            .setSmallIcon(notificationData.getSmallIcon())
                            .setContentTitle(notificationData.getTitle())
                            .setAutoCancel(notificationData.getAutoCancel())
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData.getText()))
                            .setContentText(notificationData.getText())
                            .setDefaults(notificationData.getDefault());
            mBuilder.setContentIntent(contentIntent);
            manager.notify(notificationData.getType().getInt(), mBuilder.build());
        }
    }
}

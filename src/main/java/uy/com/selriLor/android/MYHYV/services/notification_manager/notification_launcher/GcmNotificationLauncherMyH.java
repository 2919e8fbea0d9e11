/*
 * Posts a notification only when ApplicationState reports no foreground activity, so notifications
 * are suppressed while one of the app's screens is showing.
 */
package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher;

import android.app.IntentService;

import uy.com.selriLor.android.MYHYV.classes.utils.ApplicationState;

public class GcmNotificationLauncherMyH extends GcmNotificationLauncher {
    public GcmNotificationLauncherMyH(IntentService service) {
        super(service);
    }

    @Override
    public void launchNotification(GcmNotificationDataContainer notificationData) {
        if (ApplicationState.getForegroundActivity() == null) {
            super.launchNotification(notificationData);
        }
    }
}

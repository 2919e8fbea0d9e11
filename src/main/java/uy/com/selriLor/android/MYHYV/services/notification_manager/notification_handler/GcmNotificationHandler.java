package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler;

import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationDataContainer;

/**
 * A handler is offered each incoming notification and returns false for types it does not process.
 */
public interface GcmNotificationHandler {

    /**
     * Key of the int from GcmNotificationTypes.getInt that every local refresh broadcast carries.
     */
    public static final String NOTIFICATION_TYPE_EXTRA = "uy.com.selriLor.android.MYHYV.notificationType";

    /**
     * @return True if the handler is intended to handle the type of notification, false otherwise.
     */
    boolean handleNotification(GcmNotificationDataContainer notificationData);

    /**
     * Used to delegate the integration with onDestroy
     * of a service or activity
     */
    void onDestroy();

}

package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Used to encapsulate the data to create a notification into an object.
 */
public interface GcmNotificationDataContainer {

    /**
     * Fills the container from the push payload. In GcmNotificationDataContainerMyh the type and
     * intent are derived here, so the getters depend on bind having run first.
     */
    void bind(final Bundle data);

    /**
     * The id for the notification to be launched.
     *
     * @return The id for the notification
     */
    String getNotificationId();

    /**
     * The title for the notification
     */
    String getTitle();

    /**
     * The sound
     *
     * @return The sound
     */
    Uri getSound();

    /**
     * The Text
     *
     * @return The Text
     */
    String getText();

    /**
     * The visibility. The notification will be shown if is visible.
     *
     * @return True if visible.
     */
    boolean isVisible();

    /**
     * The type of notification as defined by {@link uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationTypes}.
     *
     * @return The type as defined by {@link uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationTypes}.
     */
    GcmNotificationTypes getType();

    /**
     * The intended intent to be executed when the user touches the notification.
     */
    Intent getIntent();

    /**
     * The icon to be shown in the notification drawer.
     *
     * @return The icon id
     */
    int getSmallIcon();

    /**
     * Auto cancel
     *
     * @return Auto cancel
     */
    boolean getAutoCancel();

    /**
     * Notification default flag.
     *
     * @return Notification default.
     */
    int getDefault();

    /**
     * Returns the target id of the notification.
     *
     * @return The target id.
     */
    int getTargetId();
}

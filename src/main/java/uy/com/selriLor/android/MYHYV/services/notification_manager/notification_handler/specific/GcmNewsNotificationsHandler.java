/*
 * Reacts to new-visit and new-favourite notifications by fetching the user's notification status
 * from the server. The handler passes itself as the request callback: a retrieved status is stored
 * in the session, and a local refresh broadcast tagged NOTIFICATION_NEWS_UPDATED (value 5) is
 * sent. A failed request does nothing, so the session keeps its previous status.
 */
package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.specific;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NotifyStatusCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.NotifyStatusInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.GcmNotificationHandler;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationDataContainer;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationTypes;

public class GcmNewsNotificationsHandler implements GcmNotificationHandler, NotifyStatusCallback {

    private IntentService service;

    public GcmNewsNotificationsHandler(IntentService service) {
        this.service = service;
    }

    @Override
    public boolean handleNotification(GcmNotificationDataContainer notificationData) {
        boolean handled = true;

        // Both types trigger the same status refresh; every other type returns false so that
        // another handler can take it.
        switch (notificationData.getType()) {
            case NOTIFICATION_NEW_VISIT:
            case NOTIFICATION_NEW_FAVOURITE:
                new NotifyStatusInfoRequest(service, this).start();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    /**
     * No resources are held, so there is nothing to release.
     */
    @Override
    public void onDestroy() {}

    @Override
    public void onRequestFailed(ErrorStatus errorCode, List<String> globalErrors, Map<String, String> localErrors) {}

    @Override
    public void onNotifyStatusInfoRetrieved(final NotifyStatus notifyStatus) {
        new SessionInfo(service).setNotifyStatus(notifyStatus);
        sendNewsUpdateNotification(GcmNotificationTypes.NOTIFICATION_NEWS_UPDATED.getInt());
    }

    /**
     * Unlike the chat broadcast, this one carries no payload beyond the type, so receivers have to
     * read the updated status from the session.
     */
    private void sendNewsUpdateNotification(int messageType) {
        Intent broadcastMessage = new Intent(DrawerActivity.ACTION_REFRESH);
        broadcastMessage.putExtra(GcmNotificationHandler.NOTIFICATION_TYPE_EXTRA, messageType);
        LocalBroadcastManager.getInstance(service).sendBroadcast(broadcastMessage);
    }
}

/*
 * Processes one push payload. The Bundle is bound into a data container, and the notification is
 * dropped if its id was seen before or it targets another user. Otherwise the handlers are tried
 * in the order they were added until one returns true, and the notification is then passed to the
 * launcher. getInstance builds the default setup, with the chat handler ahead of the news handler.
 * clean releases the filter's database helper and each handler, so it belongs after the last
 * handleNotification call.
 */
package uy.com.selriLor.android.MYHYV.services.notification_manager;

import android.app.IntentService;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.GcmNotificationHandler;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.specific.GcmChatNotificationsHandler;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.specific.GcmNewsNotificationsHandler;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationDataContainer;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationDataContainerMyh;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationLauncher;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationLauncherMyH;

public class GcmNotificationManager {

	private List<GcmNotificationHandler> notificationHandlerList;
	private GcmNotificationLauncher gcmNotificationLauncher;
	private GcmNotificationDataContainer gcmNotificationData;
	private IntentService service;
	private GcmNotificationFilter notificationFilter;

	/**
	 * Se construye una instancia del {@link GcmNotificationManager} con los componentes por defecto utilizados en la aplicacion
	 */
	public static GcmNotificationManager getInstance(IntentService service) {
		GcmNotificationManager notificationManager = new GcmNotificationManager(service, new GcmNotificationLauncherMyH(service), new GcmNotificationDataContainerMyh(service));
        // The order matters: the first handler that returns true stops the loop, so the chat
        // handler gets the first claim.
        notificationManager.addNotificationHandler(new GcmChatNotificationsHandler(service));
        notificationManager.addNotificationHandler(new GcmNewsNotificationsHandler(service));
		return notificationManager;
	}

	/**
	 * Private, so getInstance is the only way to build an instance. The container parameter is the
	 * MyH type but is stored as the general type.
	 */
	private GcmNotificationManager(IntentService service, GcmNotificationLauncher gcmNotificationLauncher, GcmNotificationDataContainerMyh gcmNotificationDataContainer) {
		this.service = service;
		this.notificationHandlerList = new ArrayList<GcmNotificationHandler>();
		this.gcmNotificationLauncher = gcmNotificationLauncher;
		this.gcmNotificationData = gcmNotificationDataContainer;
		this.notificationFilter = new GcmNotificationFilter(service);
		
	}

    public void addNotificationHandler(GcmNotificationHandler notificationHandler) {
		notificationHandlerList.add(notificationHandler);
	}

    public void handleNotification(Bundle data) {
        // Binding must come first, because the filter and the target check both read the id and
        // target from the container.
        gcmNotificationData.bind(data);
        // Called on every notification. The repository built on the first call is reused
        // afterwards.
        notificationFilter.openRepository();
		// The checks short-circuit. isAlreadyHandled runs first and records the id even when the
		// notification turns out to be for another user, so a repeat of that notification is also
		// ignored.
		if (notificationFilter.isAlreadyHandled(gcmNotificationData) || !isNotificationForMe(gcmNotificationData)) {
			return;
		}
	
		for (GcmNotificationHandler notificationHandler : notificationHandlerList) {
            if (notificationHandler.handleNotification(gcmNotificationData)) {
				break;
			}
		}
		// The launcher runs whether or not any handler returned true. A true result only stops the
		// later handlers.
		gcmNotificationLauncher.launchNotification(gcmNotificationData);
	}

    private boolean isNotificationForMe(GcmNotificationDataContainer gcmNotificationData) {

        SessionInfo sessionInfo = new SessionInfo(service);
        // For example, target 42 with user 42 gives true, and target 42 with user 7 gives false.
        // Any target passes when the stored user id is 0.
        return gcmNotificationData.getTargetId() == sessionInfo.getUserProfileBasicInfo().getUserId() || sessionInfo.getUserProfileBasicInfo().getUserId() == 0;
    }

	public void clean() {
		// The filter is released first, then each handler in the order they were added.
		notificationFilter.onDestroy();
        for (GcmNotificationHandler notificationHandler : notificationHandlerList) {
            notificationHandler.onDestroy();
        }
	}
}

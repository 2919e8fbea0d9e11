/*
 * Runs on the IntentService worker thread. It passes non-empty push extras to the shared
 * GcmNotificationManager, calls clean on it, and releases the wake lock the receiver took.
 */
package uy.com.selriLor.android.MYHYV.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import uy.com.selriLor.android.MYHYV.services.notification_manager.GcmNotificationManager;

/**
 * Hands the payload of a push received by {@link GcmBroadcastReceiver} to the notification manager.
 */
public class GcmIntentService extends IntentService {

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null && !extras.isEmpty()) {
			GcmNotificationManager notificationManager = GcmNotificationManager.getInstance(this);
			notificationManager.handleNotification(extras);
			// clean follows every handled push, before the next queued intent is processed.
			notificationManager.clean();
		}
		// Reached for empty or missing extras too, so those pushes also let the receiver's wake
		// lock go.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}

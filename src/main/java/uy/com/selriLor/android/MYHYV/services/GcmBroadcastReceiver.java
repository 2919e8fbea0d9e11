/*
 * Redirects each incoming push intent to GcmIntentService under a wake lock.
 */
package uy.com.selriLor.android.MYHYV.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives a GCM push and hands it to {@link GcmIntentService}, keeping the device awake until the
 * service has handled it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// setComponent retargets the same intent, extras included. The lock is held until the
		// service calls completeWakefulIntent.
		startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
	}
}

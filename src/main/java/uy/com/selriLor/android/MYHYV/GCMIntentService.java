/*
 * IntentService that handles the registration reply on its worker thread, one intent at a time,
 * and hands the id to GcmTools.
 */
package uy.com.selriLor.android.MYHYV;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import uy.com.selriLor.android.MYHYV.services.GcmTools;

/**
 * Receives the registration id of the GCMRegistrar fallback in {@link GcmTools}, stores it where
 * GcmTools keeps its id and tells that the registration has finished.
 */
public class GCMIntentService extends IntentService {

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String regId = intent.getStringExtra("registration_id");
		// An intent without the extra stores nothing and sends no broadcast.
		if (regId != null) {
			GcmTools.storeRegistrationId(this, regId);
			// LocalBroadcastManager delivers only to receivers registered in this process.
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(GcmTools.ACTION_ON_GCM_REGISTER_FINISH));
		}
	}
}

// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no registry here
// serves: the device and manifest always pass, and register() makes a registration id locally from the
// sender id and hands it to the app's GCMIntentService, as the GCM service's REGISTRATION answer does.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public class GCMRegistrar {
	private static final String PREFERENCES = "GCMRegistrar";
	private static final String PROPERTY_REG_ID = "regId";

	/**
	 * Does nothing in this stub, whereas the library throws when the device cannot use GCM.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		// Only the first sender id is used.
		String regId = "local-" + context.getPackageName() + "-" + senderIds[0];
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra("registration_id", regId);
		context.startService(intent);
	}
}

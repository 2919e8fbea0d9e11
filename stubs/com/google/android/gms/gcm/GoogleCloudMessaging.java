// Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms.gcm), which no registry
// here serves: register() answers at once with a registration id made locally from the sender id, and
// deliver() hands a push to the app the way the GCM service does.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	public String register(String... senderIds) throws IOException {
		// Only the first sender id counts and nothing is thrown, whereas the library asks the GCM
		// service and may throw IOException.
		return "local-" + context.getPackageName() + "-" + senderIds[0];
	}

	/**
	 * Delivers a push as the GCM service does: an ordered com.google.android.c2dm.intent.RECEIVE
	 * broadcast to the app's own package (category the package), its payload as extras. For tests.
	 */
	public static void deliver(Context context, Bundle payload) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtras(payload);
		context.sendOrderedBroadcast(intent, null);
	}
}

// Stand-in for Google Analytics' EasyTracker (com.google.analytics.tracking.android), which no registry
// here serves: it sends nothing and only logs each call.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) instance = new EasyTracker();
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.d(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.d(TAG, "activityStop " + activity.getClass().getSimpleName());
	}
}

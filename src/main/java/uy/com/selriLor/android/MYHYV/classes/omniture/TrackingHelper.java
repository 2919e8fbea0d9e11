/*
 * Writes one debug log line per event under a single tag: the package name on configure, the
 * activity's simple class name on track or start, and a bare marker on stop. No state is kept, so
 * the calls may come in any order.
 */
package uy.com.selriLor.android.MYHYV.classes.omniture;

import android.app.Activity;
import android.util.Log;

/**
 * Audience measurement of the screens the user sees. It only logs them.
 */
public class TrackingHelper {
	private static final String TAG = "TrackingHelper";

	public static void configureAppMeasurement(Activity activity) {
		Log.d(TAG, "configure " + activity.getPackageName());
	}

	public static void track(Activity activity) {
		Log.d(TAG, "track " + activity.getClass().getSimpleName());
	}

	public static void startActivity(Activity activity) {
		Log.d(TAG, "start " + activity.getClass().getSimpleName());
	}

	public static void stopActivity() {
		Log.d(TAG, "stop");
	}
}

// Stand-in for HockeyApp's CrashManager (net.hockeyapp.android), which no registry here serves: it
// reports nothing and only logs the call.
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

public class CrashManager {
	public static void register(Context context, String appIdentifier) {
		// The app identifier is not checked here, whereas HockeyApp throws
		// IllegalArgumentException unless it is 32 hex characters.
		Log.d("HockeyApp", "CrashManager.register " + appIdentifier);
	}
}

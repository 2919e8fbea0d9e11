// Stand-in for HockeyApp's UpdateManager (net.hockeyapp.android), which no registry here serves: it
// checks for nothing and only logs the call.
package net.hockeyapp.android;

import android.app.Activity;
import android.util.Log;

public class UpdateManager {
	public static void register(Activity activity, String appIdentifier) {
		// The app identifier is not checked here, whereas HockeyApp throws
		// IllegalArgumentException unless it is 32 hex characters.
		Log.d("HockeyApp", "UpdateManager.register " + appIdentifier);
	}
}

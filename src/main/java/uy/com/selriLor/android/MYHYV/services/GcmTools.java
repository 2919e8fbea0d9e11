package uy.com.selriLor.android.MYHYV.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Handles GCM registration. The registration id is cached in SharedPreferences together with the
 * app versionCode it was obtained under.
 */
public class GcmTools {

	public static final String ACTION_ON_GCM_REGISTER_FINISH = "gcm.on_gcm_register_finish";
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private final static String PROPERTY_REG_ID = "registration_id";

	private static final String TAG = "GCM";
	protected GoogleCloudMessaging gcm;
	protected String regid;
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code for the Play Services error dialog. The dialog's result is delivered back to
	 * the activity under this code.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 6000;
	protected Activity context;

	public GcmTools(Activity context) {
		this.context = context;
	}

	public void connect() {
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(context);
			regid = getRegistrationId();

			// An empty id means none is stored, or the stored one belongs to another app version.
			if (regid.length() == 0) {
				Log.v(TAG, "No hay regid, solicitarlo en Background");
				registerInBackground();
			} else {
				Log.v(TAG, "Reg id previamente almacenado: " + regid);

			}
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
	}

	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// After the dialog is shown, connect still returns without registering. A later
				// connect call checks again.
				GooglePlayServicesUtil.getErrorDialog(resultCode, context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	public String getRegistrationId() {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		// The Integer.MIN_VALUE default makes a missing stored version count as a changed one.
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Applies the same checks as getRegistrationId, without logging. The two must be kept in step.
	 */
	public boolean isGCMRegistered() {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {
			return false;
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return false;
		}
		return true;
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private static SharedPreferences getGcmPreferences(Context context) {
		// The preferences file is named after this class. Renaming the class means stored ids are
		// no longer found.
		return context.getSharedPreferences(GcmTools.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and the app versionCode in the application's shared preferences.
	 */
	private void registerInBackground() {
		// gcm.register blocks on the network, so it runs off the main thread. The regid field is
		// written from that background thread.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regid;
					Log.d("REG_ID", msg);

					// Persist the regID - no need to register again.
					storeRegistrationId(context, regid);
				} catch (IOException ex) {
					msg = "Error: " + ex.getMessage();

					if (ex.getMessage().equals("AUTHENTICATION_FAILED")) {
						// Ante errores en la autenticacion probar con el metodo anterior, para compatibilidad
						Log.d(TAG, "Trying old way");
						// Fallback to the older GCMRegistrar API. An id obtained this way is not
						// saved by storeRegistrationId here.
						GCMRegistrar.checkDevice(context);
						GCMRegistrar.checkManifest(context);
						if (GCMRegistrar.getRegistrationId(context).equals("")) {
							GCMRegistrar.register(context.getApplicationContext(), SENDER_ID);
						}
					}
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				// Comunicar que el registro ha finalizado
				Intent broadcastMessage = new Intent(ACTION_ON_GCM_REGISTER_FINISH);
				// The broadcast is sent on both success and failure. Receivers must check
				// isGCMRegistered themselves.
				LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastMessage);
				Log.d(TAG, msg);
			}
		}.execute(null, null, null);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		// Failing to find this app's own package is turned into an unchecked exception.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	protected void sendRegistrationIdToBackend() {
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's {@code SharedPreferences}.
	 * 
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration ID
	 */
	public static void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		// The version is stored with the id so that getRegistrationId can discard the id after an
		// app update.
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		// commit writes synchronously. It is called from doInBackground in this class.
		editor.commit();
	}

	/**
	 * Removes both keys. Afterwards getRegistrationId returns "" and the next connect registers
	 * again.
	 */
	public static void clearRegistrationId(Context context) {
		final SharedPreferences preferences = getGcmPreferences(context);

		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(PROPERTY_REG_ID);
		editor.remove(PROPERTY_APP_VERSION);
		editor.commit();
	}
}

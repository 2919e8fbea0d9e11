/*
 * Splash screen that shows an interstitial ad on every resume, then opens NearbyPeople when a
 * session exists or the launcher otherwise. The ad SDK drives this through callbacks. A failed ad
 * leaves the splash at once, while a closed ad leaves only after any in-app browser it opened has
 * also closed. The browserOpen and interstitialClosed flags carry that state between
 * onInterstitialAdClose and onBrowserClose, so whichever of the two events comes last calls
 * closeSplashScreen. Analytics tracking starts and stops with the activity.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.appnexus.oas.mobilesdk.IAdClickListener;
import com.appnexus.oas.mobilesdk.IInterstitialAd;
import com.appnexus.oas.mobilesdk.IReceiveAd;
import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.XInterstitialAdDialog;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.google.analytics.tracking.android.EasyTracker;

import uy.com.selriLor.android.MYHYV.SelriLorLauncher;
import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.ads.AdHelper;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

public class EntryPoint extends FragmentActivity implements IReceiveAd, IInterstitialAd, IAdClickListener {
	private boolean browserOpen = false;
	private boolean interstitialClosed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The push connection is started on every resume, not only on creation.
		new GcmTools(this).connect();
		showInterstitial();
	}

	private void showInterstitial() {
		XInterstitialAdDialog interstitialDialog = new XInterstitialAdDialog(this, "ads.tvnetwork.example", AdHelper.getPageName(this),
				"x02", "", "");
		// Ad clicks open in an in-app browser, whose open and close events are tracked below to
		// delay leaving the splash.
		interstitialDialog.getAdSlotConfiguration().setOpenInExternalBrowser(false);
		interstitialDialog.setAdListener(this);
		interstitialDialog.setAdClickListener(this);
		interstitialDialog.setInterstitialAdListener(this);
		interstitialDialog.show();
	}

	private void closeSplashScreen() {
		SessionInfo userdata = new SessionInfo(this);

		Intent intent;
		// A non-null user auth in the stored session sends the user straight to NearbyPeople
		// instead of the launcher.
		if (userdata.getUserAuth() != null) {
			intent = new Intent(this, NearbyPeople.class);
		} else {
			intent = new Intent(this, SelriLorLauncher.class);
		}

		// Only FLAG_ACTIVITY_NEW_TASK is set; the splash finishes, so Back does not return to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void xAdLoaded(View adView) {
	}

	@Override
	public boolean xAdShouldDisplay(View adView, WebView adWebView, String absoluteURL) {
		// The ad is displayed only when AdHelper allows it for the current session.
		return AdHelper.shouldShowAdToUser(new SessionInfo(this));
	}

	@Override
	public void xAdFailed(View adView, XAdException error) {
		// A failed ad still has to leave the splash, or the user would stay on it.
		closeSplashScreen();
	}

	@Override
	public void onInterstitialAdClose() {
		// Closing the ad while its in-app browser is open does not leave the splash yet; it is left
		// in onBrowserClose.
		interstitialClosed = true;
		if (!browserOpen) {
			closeSplashScreen();
		}
	}

	@Override
	public void onBrowserOpen(XAdView adview) {
		browserOpen = true;
	}

	@Override
	public void onBrowserClose(XAdView adview) {
		browserOpen = false;
		if (interstitialClosed) {
			closeSplashScreen();
		}
	}

	@Override
	public void onLeaveApplication(XAdView adview) {
	}
}

// Stand-in for the AppNexus OAS mobile SDK (com.appnexus.oas.mobilesdk): a full-screen interstitial.
// It shows no ad: show() closes it at once through the interstitial listener, as a user closing it would.
package com.appnexus.oas.mobilesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XInterstitialAdDialog {
	private final XAdSlotConfiguration adSlotConfiguration = new XAdSlotConfiguration();
	private IReceiveAd adListener;
	private IAdClickListener adClickListener;
	private IInterstitialAd interstitialAdListener;

	public XInterstitialAdDialog(Context context, String domain, String pageName, String position, String keywords, String query) {
	}

	public XAdSlotConfiguration getAdSlotConfiguration() {
		return adSlotConfiguration;
	}

	public void setAdListener(IReceiveAd adListener) {
		this.adListener = adListener;
	}

	public void setAdClickListener(IAdClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	public void setInterstitialAdListener(IInterstitialAd interstitialAdListener) {
		this.interstitialAdListener = interstitialAdListener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (interstitialAdListener != null) interstitialAdListener.onInterstitialAdClose();
			}
		});
	}
}

// Stand-in for the AppNexus OAS mobile SDK (com.appnexus.oas.mobilesdk): the interstitial listener.
package com.appnexus.oas.mobilesdk;

public interface IInterstitialAd {
	void onInterstitialAdClose();
}

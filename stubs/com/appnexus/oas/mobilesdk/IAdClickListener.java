// Stand-in for the AppNexus OAS mobile SDK (com.appnexus.oas.mobilesdk): the ad click listener.
// No stand-in ad is ever clicked, so nothing calls these.
package com.appnexus.oas.mobilesdk;

public interface IAdClickListener {
	void onBrowserOpen(XAdView adview);

	void onBrowserClose(XAdView adview);

	void onLeaveApplication(XAdView adview);
}

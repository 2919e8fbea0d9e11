// Stand-in for the AppNexus OAS mobile SDK (com.appnexus.oas.mobilesdk), which no registry here serves:
// the ad listener, with only the members the app implements.
package com.appnexus.oas.mobilesdk;

import android.view.View;
import android.webkit.WebView;

import com.appnexus.oas.mobilesdk.errorhandler.XAdException;

public interface IReceiveAd {
	void xAdLoaded(View adView);

	boolean xAdShouldDisplay(View adView, WebView adWebView, String absoluteURL);

	void xAdFailed(View adView, XAdException error);
}

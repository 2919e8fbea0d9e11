// Stand-in for the AppNexus OAS mobile SDK (com.appnexus.oas.mobilesdk): a banner. It loads no real ad:
// loadAd asks the listener's xAdShouldDisplay and, only when allowed, shows a plain placeholder and
// reports xAdLoaded; otherwise it reports xAdFailed.
package com.appnexus.oas.mobilesdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appnexus.oas.mobilesdk.errorhandler.XAdException;

public class XAdView extends FrameLayout {
	private final IReceiveAd adListener;
	private final XAdSlotConfiguration adSlotConfiguration = new XAdSlotConfiguration();

	public XAdView(Context context, IReceiveAd adListener) {
		super(context);
		this.adListener = adListener;
	}

	public XAdSlotConfiguration getAdSlotConfiguration() {
		return adSlotConfiguration;
	}

	public void loadAd(String domain, String pageName, String position, String keywords, String query) {
		String url = "http://" + domain + "/" + pageName + "@" + position;
		if (adListener.xAdShouldDisplay(this, null, url)) {
			TextView placeholder = new TextView(getContext());
			placeholder.setText("Publicidad");
			placeholder.setGravity(Gravity.CENTER);
			placeholder.setBackgroundColor(Color.LTGRAY);
			addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
			adListener.xAdLoaded(this);
		} else {
			adListener.xAdFailed(this, new XAdException("Ad not displayed: " + url));
		}
	}
}

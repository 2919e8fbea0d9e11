// Stand-in for the AppNexus OAS mobile SDK (com.appnexus.oas.mobilesdk): an ad slot's configuration.
// The stand-in ads only keep these values.
package com.appnexus.oas.mobilesdk;

public class XAdSlotConfiguration {
	private boolean scalable;
	private boolean coppa;
	private boolean openInExternalBrowser;
	private int bannerRefreshInterval;
	private boolean rtb;

	public void setScalable(boolean scalable) {
		this.scalable = scalable;
	}

	public void setCOPPA(boolean coppa) {
		this.coppa = coppa;
	}

	public void setOpenInExternalBrowser(boolean openInExternalBrowser) {
		this.openInExternalBrowser = openInExternalBrowser;
	}

	public void setBannerRefreshInterval(int bannerRefreshInterval) {
		this.bannerRefreshInterval = bannerRefreshInterval;
	}

	public void setRTB(boolean rtb) {
		this.rtb = rtb;
	}
}

/*
 * Decides whether the current activity gets a bottom banner ad, and places it there.
 * showAdForActivity maps the held activity to a page name through getSingleSectionForActivity,
 * builds a SessionInfo to check the user's ticket and free-ad period, and only then calls showAd,
 * which attaches a hidden XAdView to the ad_placeholder layout. The class is also that view's
 * listener: the ad SDK's callbacks reveal the view when an ad loads and hide it when loading
 * fails, so the banner takes space only once an ad has arrived.
 */
package uy.com.selriLor.android.MYHYV.classes.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.appnexus.oas.mobilesdk.IReceiveAd;
import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

public class AdHelper implements IReceiveAd
{
	/**
	 * The activity whose class decides whether an ad is shown, and whose layout hosts the banner.
	 */
	private final Activity activity;

	public AdHelper(Activity activity)
	{
		this.activity = activity;
	}
	
	public void showAdForActivity(Gender gender)
	{
		// Null here means the activity is not one of the six screens that show ads, so nothing
		// more is done.
		String section = getSingleSectionForActivity(activity);
		
		SessionInfo sessionInfo = new SessionInfo(activity);
		if(section!=null && shouldShowAdToUser(sessionInfo))
			showAd(activity, section);
	}
	private String getSingleSectionForActivity(Activity activity)
	{
		String activityName = activity.getClass().getName();
		// Compares full runtime class names, so a subclass of a listed activity has a different
		// name and gets no ad.
		boolean showAd = activityName.equals("uy.com.selriLor.android.MYHYV.activities.NearbyPeople") ||
				activityName.equals("uy.com.selriLor.android.MYHYV.activities.FavouritesActivity") ||
				activityName.equals("uy.com.selriLor.android.MYHYV.activities.ChatScreen") ||
				activityName.equals("uy.com.selriLor.android.MYHYV.activities.HashtagsListActivity") ||
				activityName.equals("uy.com.selriLor.android.MYHYV.activities.VisitsActivity") ||
				activityName.equals("uy.com.selriLor.android.MYHYV.activities.BlockedActivity");
		
		// Every listed screen gets the same page name, chosen only by screen size.
		return showAd ? getPageName(activity) : null;
	}
	
	/**
	 * Ads show only when the ticket is not purchased and the profile is not in its free-ad period;
	 * either condition alone suppresses them.
	 */
	public static boolean shouldShowAdToUser(SessionInfo sessionInfo)
	{
		return ! sessionInfo.getUserTicket().isPurchased() && ! sessionInfo.getProfileGlobalInfo().isFreeAddPeriod();
	}
	
	// Adds a hidden banner to the activity's ad placeholder; it becomes visible once loaded
	private void showAd(Activity activity, String sectionName)
	{
		XAdView adView = new XAdView(activity, this);
		adView.getAdSlotConfiguration().setScalable(true);
		adView.getAdSlotConfiguration().setCOPPA(false);
		adView.getAdSlotConfiguration().setOpenInExternalBrowser(false);
		adView.getAdSlotConfiguration().setBannerRefreshInterval(0);
		adView.getAdSlotConfiguration().setRTB(false);

		
		// Kept hidden until xAdLoaded runs, so an empty slot takes no room while loading or after
		// xAdFailed.
		adView.setVisibility(View.GONE);
		
		// The activity's layout must contain a RelativeLayout with id ad_placeholder, or the cast
		// below fails.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		((RelativeLayout) activity.findViewById(R.id.ad_placeholder)).addView(adView, params);
		
		adView.loadAd("ads.broadcaster.example", sectionName, "Bottom", "", "");
	}

	public static String getPageName(Context context)
	{
		// Masks out the size bits of screenLayout: large and xlarge screens compare at or above
		// SCREENLAYOUT_SIZE_LARGE and get the tablet page, while small and normal screens get the
		// mobile page.
		boolean largeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

		String pageName;

		if(largeScreen)
			pageName = "androidtablet.appMHyV";
		else
			pageName = "androidmobile.appMHyV";

		return pageName;
	}
	
	
	
	@Override
	public void xAdLoaded(View v)
	{
		// Called by the ad SDK once the banner has loaded, so that the view added in showAd now
		// takes space.
		v.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean xAdShouldDisplay(View v, WebView wv, String url)
	{
		// Returning true on every call lets the SDK display any ad content.
		return true;
	}

	@Override
	public void xAdFailed(View v, XAdException e)
	{
		// Hides the banner again, so a failed load leaves no gap in the layout.
		v.setVisibility(View.GONE);
	}
	
	/**
	 * Maps the activity's class name to a section string and adds a gender suffix for four
	 * screens; for example, NearbyPeople with isMale false gives "nearby_female", and an unlisted
	 * activity gives null.
	 */
	private String getSectionForActivity(Activity activity, boolean isMale)
	{
		String activityName = activity.getClass().getName();
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.NearbyPeople"))
			return "nearby" + (isMale ? "_male" : "_female");
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.ProfileActivity"))
			return "profile";
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.FavouritesActivity"))
			return "favourites" + (isMale ? "_male" : "_female");
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.Conversation"))
			return "conversations";
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.ChatScreen"))
			return "messages";
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.HashtagsListActivity"))
			return "hashtag";
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.VisitsActivity"))
			return "visits" + (isMale ? "_male" : "_female");
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.BlockedActivity"))
			return "bloqued" + (isMale ? "_male" : "_female");
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.Login"))
			return "app_start";
		if(activityName.equals("uy.com.selriLor.android.MYHYV.activities.YourProfile"))
			return "my_profile";
		return null;
	}
}

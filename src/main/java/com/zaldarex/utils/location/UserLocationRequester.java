/*
 * Runs a timed search for the device location. Starting subscribes to every enabled provider,
 * seeds the best fix from recent cached positions and schedules a timeout message. Each update
 * replaces the best fix when it is more accurate or far enough away, and once the best fix beats
 * the accuracy threshold the search stops and reports it. A timeout stops the search and reports
 * whatever fix is held. Enabling or disabling a provider restarts the search, and isSearchFinished
 * keeps late fixes from reporting a second time.
 */
package com.zaldarex.utils.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public class UserLocationRequester implements LocationListener, Handler.Callback {

	private final int TIMEOUT_MESSAGE_ID = 0;
	protected LocationManager manager;

	private long timeoutMilliseconds;
	private long ageMilliseconds;
	private float minimumAccuracyMeters;
	private int locationChangeMaxDistance;

	private boolean isSearchFinished;

	protected Location currentBestLocation = null;

	protected UserLocationListener listener;
	private Handler timerHandler;

	public UserLocationRequester(LocationManager manager,
			UserLocationListener listener, long timeoutSeconds,
			long ageSeconds, float minimumAccuracyMeters) {
		this.minimumAccuracyMeters = minimumAccuracyMeters;
		// Moves no larger than half the accuracy threshold are ignored. For example, a 600 m
		// threshold gives 300 m, truncated to an int.
		this.locationChangeMaxDistance = (int) (this.minimumAccuracyMeters / 2.0);
		this.timeoutMilliseconds = timeoutSeconds * 1000;
		this.ageMilliseconds = ageSeconds * 1000;
		this.manager = manager;
		this.listener = listener;
		// The Handler binds to the Looper of the constructing thread, so the timeout is delivered
		// on that thread.
		timerHandler = new Handler(this);
	}

	public void onLocationChanged(Location location) {
		// If the new location is better, or if the user has moved enough,
		// change the best location
		if(newLocationHasBetterAccuracyThanCurrentLocation(location) || userMovedEnoughToChangeTheirLocation(location)){
			this.currentBestLocation = location;
		}
		
		// Finish the search once the best location is accurate enough
		if(newLocationHasReachedTheMinimumAccuracy(currentBestLocation)){
			finishLocationSearch();
		}
	}

	public void onProviderDisabled(String provider) {
		restart();
	}

	public void onProviderEnabled(String provider) {
		restart();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Any message is treated as the timeout. The best fix so far is reported even if it never met
	 * the accuracy threshold.
	 */
	public boolean handleMessage(Message msg) {
		this.stopListeningForLocationUpdates();
		listener.locationSearchDidTimeout(currentBestLocation);
		return true;
	}

	public void startListeningForLocationUpdates() {
		this.isSearchFinished = false;
		this.startAllActiveProviders();
		this.initializeBestLocationFromAvailableProvidersCache();
		// The timeout counts from each start, so a restart begins a fresh period.
		timerHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE_ID, timeoutMilliseconds);
	}

	public void stopListeningForLocationUpdates() {
		isSearchFinished = true;
		manager.removeUpdates(this);
		timerHandler.removeMessages(TIMEOUT_MESSAGE_ID);
	}

	protected void startAllActiveProviders() {
		List<String> providers = manager.getProviders(true);
		for (String activeProvider : providers) {
			// Providers are asked for updates no more often than every 25 seconds and after 1
			// meter of movement.
			long minTime = 25 * 1000;
			float minDistance = 1;
			manager.requestLocationUpdates(activeProvider, minTime,
					minDistance, this);
		}
	}

	protected void initializeBestLocationFromAvailableProvidersCache() {
		List<String> providers = manager.getProviders(true);
		for (String activeProvider : providers) {
			Location providerCachedLocation = manager.getLastKnownLocation(activeProvider);
			// A cached fix is kept only if it is younger than the age limit and more accurate than
			// the current best. A null fix fails the age check.
			if(newLocationHasBetterAccuracyThanCurrentLocation(providerCachedLocation) && locationIsNotTooOld(providerCachedLocation)){
				this.currentBestLocation = providerCachedLocation;
			}
		}
	}

	protected boolean newLocationHasBetterAccuracyThanCurrentLocation(Location location){
		// A lower accuracy value means a tighter fix, and with no current best any fix counts as
		// better.
		return (currentBestLocation == null || location == null || Float.compare(
				location.getAccuracy(), currentBestLocation.getAccuracy()) < 0);
	}

	protected boolean locationIsNotTooOld(Location location){
		boolean isRecent = false;
		if (location != null) {
			long locationAge = System.currentTimeMillis()
					- location.getTime();
			if (locationAge < ageMilliseconds) {
				isRecent = true;
			}
		}
		return isRecent;
	}
	
	private boolean userMovedEnoughToChangeTheirLocation(Location location){
		// Compares the rounded distance with half the threshold. With 600 m, a fix 301 m away
		// replaces even a more accurate best fix.
		return (currentBestLocation == null || location == null || new LocationDistanceCalculator()
		.calculate(currentBestLocation, location) > locationChangeMaxDistance);
	}
	
	private boolean newLocationHasReachedTheMinimumAccuracy(Location location){
		// The comparison is strict, so a fix accurate to exactly 600 m with a 600 m threshold does
		// not end the search.
		return (Float.compare(location.getAccuracy(), minimumAccuracyMeters) < 0);
	}

	private void finishLocationSearch() {
		if (!this.isSearchFinished) {
			this.stopListeningForLocationUpdates();
			listener.locationSearchEnded(currentBestLocation);
		}
	}

	private void restart() {
		this.stopListeningForLocationUpdates();
		this.startListeningForLocationUpdates();
	}

}

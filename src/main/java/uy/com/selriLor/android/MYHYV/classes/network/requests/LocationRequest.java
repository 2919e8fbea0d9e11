/*
 * Abstract asynchronous request that first obtains a device location and then passes it to
 * locationSearchEnded. Subclasses begin the search with startSearchingLocation. Intermediate
 * location updates are ignored, and only the timeout callback ends the search. They can also read
 * and store the last used location through SessionInfo.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests;

import android.content.Context;
import android.location.Location;

import com.zaldarex.utils.location.UserLocationListener;
import com.zaldarex.utils.location.UserLocationRequester;
import com.zaldarex.utils.location.UserLocationRequesterFactory;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestWithLocationCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

public abstract class LocationRequest extends GenericAsyncRequest implements UserLocationListener {

	private UserLocationRequester userLocationRequester;
	private RequestWithLocationCallback callback;
	private Context context;

	public LocationRequest(Context c, JsonResponseHandler handler, RequestWithLocationCallback callback) {
		super(c, handler);
		UserLocationRequesterFactory factory = new UserLocationRequesterFactory(c, 5);
		// Registers this object as the listener, so the requester's location callbacks arrive on
		// this instance.
		userLocationRequester = factory.create(this);
		this.callback = callback;
		this.context = c;
	}

	protected void startSearchingLocation() {
		userLocationRequester.startListeningForLocationUpdates();
	}

	@Override
	public void locationSearchUpdated(Location location) {
	}

	@Override
	public void locationSearchDidTimeout(Location location) {
		// With no location and a null callback, nothing happens and locationSearchEnded is never
		// called. The callback is only checked for null in this class.
		if(location == null){
			if(callback != null){
				// No location found in time: fall back to 0,0
				Location fakeLocation = new Location("Default location");
				fakeLocation.setLatitude(0);
				fakeLocation.setLongitude(0);
				this.locationSearchEnded(fakeLocation);
			}
		} else {
			this.locationSearchEnded(location);
		}
	}

	protected Location getLastUsedLocation() {
		// Reads through a new SessionInfo on the stored context; saveLastUsedLocation writes
		// through the same mechanism.
		SessionInfo sessionInfo = new SessionInfo(context);
		return sessionInfo.getLastLocation();
	}
	
	protected void saveLastUsedLocation(Location location) {
		SessionInfo sessionInfo = new SessionInfo(context);
		sessionInfo.setLastLocation(location);
	}

}

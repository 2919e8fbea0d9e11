/*
 * Callbacks for the outcomes of a location search. Each receives a location, which on timeout may
 * be null.
 */
package com.zaldarex.utils.location;

import android.location.Location;

public interface UserLocationListener {
	public void locationSearchEnded(Location location);

	public void locationSearchDidTimeout(Location location);

	public void locationSearchUpdated(Location location);
}

/*
 * Gives the distance between two locations in meters, rounded to whole meters.
 */
package com.zaldarex.utils.location;

import android.location.Location;

public class LocationDistanceCalculator {
	public int calculate(Location src, Location dest) {
		return Math.round(src.distanceTo(dest));
	}
}

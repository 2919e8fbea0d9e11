/*
 * Builds location requesters that share the system LocationManager from the given context and one
 * set of search settings.
 */
package com.zaldarex.utils.location;

import android.content.Context;
import android.location.LocationManager;

public class UserLocationRequesterFactory {

    private LocationManager manager;
    private long timeoutSeconds;
    private long ageSeconds;
    private float minimumAccuracyMeters;


    public UserLocationRequesterFactory(Context context, long timeoutSeconds, long ageSeconds, float minimumAccuracyMeters){
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.timeoutSeconds = timeoutSeconds;
        this.ageSeconds = ageSeconds;
        this.minimumAccuracyMeters = minimumAccuracyMeters;
    }
    public UserLocationRequesterFactory(Context context){
        // Defaults are a 15 s timeout, cached fixes up to 600 s old and a 600 m accuracy
        // threshold. That threshold also makes moves over 300 m replace the best fix.
        this(context, 15, 600, 600);
    }
    public UserLocationRequesterFactory(Context context, long timeoutSeconds){
        this(context, timeoutSeconds, 600, 600);
    }


    public UserLocationRequester create(UserLocationListener listener){
        return new UserLocationRequester(manager, listener,
                timeoutSeconds, ageSeconds, minimumAccuracyMeters);
    }
}

/*
 * Main nearby-people screen on the people drawer layout. It starts measurement tracking on
 * creation and lets the Nearby fragment handle Back first.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.omniture.TrackingHelper;
import uy.com.selriLor.android.MYHYV.fragments.nearby.Nearby;

public class NearbyPeople extends PeopleActivity {
    private Nearby nearbyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Measurement is configured before the first track call.
        TrackingHelper.configureAppMeasurement(this);
        TrackingHelper.track(this);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nearby_people_screen_title);
    }

    @Override
    protected Fragment getContentFragment() {
        nearbyFragment = Nearby.newInstance();
        return nearbyFragment;
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment used the Back press itself; only on false does the
        // default Back run.
        if (!nearbyFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

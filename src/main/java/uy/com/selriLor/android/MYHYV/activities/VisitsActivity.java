/*
 * Fills in the two hooks that PeopleActivity leaves to it: a title read from string resources and
 * a new VisitsFragment as the screen's content.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.fragments.visits.VisitsFragment;

public class VisitsActivity extends PeopleActivity {

    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.visits_screen_title);
    }

    @Override
    protected Fragment getContentFragment() {
        return VisitsFragment.newInstance();
    }
}

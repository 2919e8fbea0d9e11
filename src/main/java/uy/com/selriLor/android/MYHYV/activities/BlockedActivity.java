/*
 * Blocked-users screen built on the shared people drawer layout; it only supplies its title and a
 * fresh BlockedFragment as the content.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.fragments.blocked.BlockedFragment;

public class BlockedActivity extends PeopleActivity {
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.blocked_screen_title);
	}

	@Override
	protected Fragment getContentFragment() {
		return BlockedFragment.newInstance();
	}

}

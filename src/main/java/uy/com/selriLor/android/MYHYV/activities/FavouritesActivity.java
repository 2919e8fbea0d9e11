/*
 * Favourites screen on the people drawer layout. It keeps a reference to its fragment so that Back
 * can first unwind that fragment's child back stack before leaving the activity.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.fragments.favourites.FavouritesFragment;

public class FavouritesActivity extends PeopleActivity {
	FavouritesFragment favouritesFragment;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.favourites_screen_title);
	}

	@Override
	protected Fragment getContentFragment() {
		favouritesFragment = FavouritesFragment.newInstance();
		return favouritesFragment;
	}

	/** Allow to move back inside fragments */
	@Override
	public void onBackPressed() {
		if (favouritesFragment != null && favouritesFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
			favouritesFragment.getChildFragmentManager().popBackStack();
			// onStart is called directly after the pop is queued, so the fragment runs its
			// start-up work again for the entry it returns to.
			favouritesFragment.onStart();
		} else {
			super.onBackPressed();
		}
	}
}

/*
 * Drawer screen listing hashtags; it supplies only the title, a new HashtagsListFragment as
 * content, and no Up intent.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.fragments.hashtags.HashtagsListFragment;

public class HashtagsListActivity extends DrawerActivity {
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.hashtags_list_screen_title);
	}

	@Override
	protected Intent getUpButtonIntent() {
		// No Up intent is given for this screen.
		return null;
	}

	@Override
	protected Fragment getContentFragment() {
		return HashtagsListFragment.newInstance();
	}
}

/*
 * Drawer screen showing the messages for one hashtag. Callers open it through startActivity, which
 * packs the id and display name into the intent. getActionBarTitle and getContentFragment then
 * read them back from that same intent.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.fragments.hashtags.HashtagsMessagesFragment;

public class HashtagsMessagesActivity extends DrawerActivity {
	/**
	 * The keys are prefixed with the class name so they cannot clash with extras added by other
	 * components.
	 */
	private static final String EXTRA_HASHTAG_ID = HashtagsMessagesActivity.class.getName() + ".EXTRA_HASHTAG_ID";
	private static final String EXTRA_HASHTAG_NAME = HashtagsMessagesActivity.class.getName() + ".EXTRA_HASHTAG_NAME";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Use this rather than building the intent by hand, because the extra keys are private.
	 */
	public static void startActivity(Context context, int hashtagId, String hashtagName) {
		Intent hashtagsIntent = new Intent(context, HashtagsMessagesActivity.class);
		hashtagsIntent.putExtra(EXTRA_HASHTAG_ID, hashtagId);
		hashtagsIntent.putExtra(EXTRA_HASHTAG_NAME, hashtagName);
		context.startActivity(hashtagsIntent);
	}

	@Override
	protected String getActionBarTitle() {
		Bundle extras = getIntent().getExtras();
		// The title is the hashtag name taken from the intent, not a string resource.
		return extras.getString(EXTRA_HASHTAG_NAME);
	}

	@Override
	protected Intent getUpButtonIntent() {
		return null;
	}

	@Override
	protected Fragment getContentFragment() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getInt returns 0 when the id extra is absent.
		return HashtagsMessagesFragment.newInstance(extras.getInt(EXTRA_HASHTAG_ID));
	}
}

/*
 * Drawer screen that hosts the chat room list. DrawerActivity asks it for the title, the content
 * fragment and the Up intent.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.fragments.chat.ChatroomFragment;

public class ChatScreen extends DrawerActivity {
	@Override
	protected Fragment getContentFragment() {
		return new ChatroomFragment();
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.chat_list_title);
	}

	@Override
	protected Intent getUpButtonIntent() {
		// Null means this screen supplies no Up intent.
		return null;
	}
}

/*
 * Drawer screen for one conversation, opened either with an existing Chat or with a Person who has
 * no chat yet. onCreate reads both from the launch extras, or from the saved state when recreated.
 * It does so before calling super, so the fields are set by the time getContentFragment decides
 * which ChatMessagesFragment to build.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.fragments.chat.ChatMessagesFragment;

public class Conversation extends DrawerActivity {
	public static String EXTRA_CHAT = "EXTRA_CHAT";
	public static String EXTRA_USER = "EXTRA_USER";
	public static String EXTRA_ONLINE = "EXTRA_ONLINE";
	private Chat chat;
	private Person user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = null;

		if (savedInstanceState == null) {
			bundle = getIntent().getExtras();
		} else {
			bundle = savedInstanceState;
		}

		if (bundle != null) {
			if (bundle.containsKey(EXTRA_CHAT)) {
				chat = bundle.getParcelable(EXTRA_CHAT);
			}

			if (bundle.containsKey(EXTRA_USER)) {
				user = bundle.getParcelable(EXTRA_USER);
			}
		}

		// The bundle is read before super, so chat and user are already set if super asks for the
		// content fragment.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected Intent getUpButtonIntent() {
		return null;
	}

	@Override
	protected Fragment getContentFragment() {
		// An existing chat takes priority; the user is used only when no chat was passed.
		return chat == null ? ChatMessagesFragment.newInstance(user) : ChatMessagesFragment.newInstance(chat);
	}

}

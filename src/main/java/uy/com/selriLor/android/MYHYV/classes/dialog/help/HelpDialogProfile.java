/*
 * Help dialog that shows the profile-screen help layout.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.help;

import android.content.Context;
import android.os.Bundle;

import uy.com.selriLor.android.MYHYV.R;

public class HelpDialogProfile extends HelpDialog {

	public HelpDialogProfile(Context context) {
		super(context, R.layout.help_screen_profile);
	}
	
	/**
	 * Only delegates to HelpDialog.onCreate, so this dialog behaves exactly like the other help
	 * screens.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}

/*
 * Help dialog that shows the profile-edit help layout.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.help;

import android.content.Context;

import uy.com.selriLor.android.MYHYV.R;

public class HelpDialogProfileEdit extends HelpDialog {

	public HelpDialogProfileEdit(Context context) {
		super(context, R.layout.help_screen_profile_edit);
	}

}

/*
 * Help dialog that shows the blocked-screen help layout.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.help;

import android.content.Context;

import uy.com.selriLor.android.MYHYV.R;

public class HelpDialogBlocked extends HelpDialog {

	public HelpDialogBlocked(Context context) {
		super(context, R.layout.help_screen_blocked);
	}

}

/*
 * Help dialog that shows the nearby-screen help layout.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.help;

import android.content.Context;

import uy.com.selriLor.android.MYHYV.R;

public class HelpDialogNearby extends HelpDialog {

	public HelpDialogNearby(Context context) {
		super(context, R.layout.help_screen_nearby);
	}

}

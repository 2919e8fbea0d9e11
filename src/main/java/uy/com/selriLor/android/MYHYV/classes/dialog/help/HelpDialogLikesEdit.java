/*
 * Help dialog that shows the likes-edit help layout.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.help;

import android.content.Context;

import uy.com.selriLor.android.MYHYV.R;

public class HelpDialogLikesEdit extends HelpDialog {

	public HelpDialogLikesEdit(Context context) {
		super(context, R.layout.help_screen_likes_edit);
	}

}

/*
 * Single-button handler that opens the Login activity, finishes the activity holding the dialog,
 * and then runs the inherited click handling.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.single_action.DialogDismissOnClickListener;

import uy.com.selriLor.android.MYHYV.activities.Login;

public class GoToLoginDialogDismissOnClickListener extends DialogDismissOnClickListener {
	public GoToLoginDialogDismissOnClickListener(DialogManager dialogManager) {
		super(dialogManager);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent (getDialogManager().getContext(), Login.class);
		getDialogManager().getContext().startActivity(intent);
		getDialogManager().activity.finish();
		
		super.onClick(dialog, which);
	}
}

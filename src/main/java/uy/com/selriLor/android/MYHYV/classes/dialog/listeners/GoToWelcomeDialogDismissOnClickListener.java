/*
 * Single-button dialog handler that sends the user back to the launcher activity.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.single_action.DialogDismissOnClickListener;

import uy.com.selriLor.android.MYHYV.SelriLorLauncher;

/**
 * Restarts at SelriLorLauncher and closes the current activity.
 */
public class GoToWelcomeDialogDismissOnClickListener extends DialogDismissOnClickListener {
	public GoToWelcomeDialogDismissOnClickListener(DialogManager dialogManager) {
		super(dialogManager);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent (getDialogManager().activity, SelriLorLauncher.class);
		getDialogManager().activity.startActivity(intent);
        getDialogManager().activity.finish();
		
		super.onClick(dialog, which);
	}
}

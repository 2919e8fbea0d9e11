/*
 * Builds the one-button dialog for the recover-password dialog ID from the recover-password title
 * and success message, and returns null for other IDs.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.AcceptDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.GoToWelcomeDialogDismissOnClickListener;

public class RecoverPassDialogBuilder extends DialogBuilder {

	@Override
	public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
		Dialog dialog = null;
		
		switch(dialogID){
			case R.id.dialog_recover_pass_ok:
				// Accepting goes to a listener built from the manager alone. Neither dialogError
				// nor dialogData is read, so the data may be null.
				dialog = new AcceptDialog(dialogManager.getContext(), 
										  dialogManager.getString(R.string.recover_password),
										  dialogManager.getString(R.string.recover_password_ok),
										  new GoToWelcomeDialogDismissOnClickListener(dialogManager));
			break;
		
		default:
			// Don't handle
		}
		
		return dialog;
	}

}

/*
 * Builds the one-button registration success dialog for its single dialog ID and returns null for
 * every other ID.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.AcceptDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.GoToLoginDialogDismissOnClickListener;

public class RegisterSuccessDialogBuilder extends DialogBuilder {

	@Override
	public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
		Dialog dialog = null;
		
		switch(dialogID){
			case R.id.dialog_register_ok:
				// Title and message come from fixed resources. The accept listener is built from
				// the manager only, so the caller's error text and dialog data are ignored.
				dialog = new AcceptDialog(dialogManager.getContext(), 
						 		dialogManager.getString(R.string.register_ok_dialog_title),
						 		dialogManager.getString(R.string.register_ok_dialog_message),
						 		new GoToLoginDialogDismissOnClickListener(dialogManager));
			break;
		
		default:
			// Don't handle
		}
		
		return dialog;
	}

}

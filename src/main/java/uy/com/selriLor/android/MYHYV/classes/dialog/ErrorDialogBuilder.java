/*
 * Builds a one-button error dialog whose message is the caller's error text. The title defaults to
 * a generic error string and the dialog data can override it. Any other ID yields null.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.single_action.DialogDismissOnClickListener;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.AcceptDialog;

import uy.com.selriLor.android.MYHYV.R;

public class ErrorDialogBuilder extends DialogBuilder{
	
	/**
	 * Key for an optional String title in the DialogData; a value that is not a String fails the
	 * cast below.
	 */
	public static final String DIALOG_TITLE_DATA = "dialog_ditle_data";
	
	@Override
	public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
		Dialog dialog           = null;
        String dialogTitle      = dialogManager.getString(R.string.generic_error_title);
		
		if (dialogData != null){
			// The generic title is passed as the fallback value for the lookup. A null dialogData
			// skips the lookup and keeps the generic title.
			dialogTitle = (String) dialogData.getData(DIALOG_TITLE_DATA, dialogTitle);
		}
		
		switch(dialogID){		
			case R.id.dialog_error_with_text_description:
				// The message is dialogError exactly as passed in, and the button's listener wraps
				// the manager.
				dialog = new AcceptDialog(dialogManager.getContext(),
                        dialogTitle,
						dialogError,
						new DialogDismissOnClickListener(dialogManager));
				break;

			default:
				// Don't handle
			}
		
		return dialog;
	}

}

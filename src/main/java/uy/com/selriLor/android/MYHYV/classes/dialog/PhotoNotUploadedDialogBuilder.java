/*
 * Builds a one-button photo upload notice for its one dialog ID and returns null for other IDs.
 * The accept listener is built from the manager alone, so no dialog data or callback is involved.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.AcceptDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.GoToProfileToUploadPhotoDialogDismissOnClickListener;

public class PhotoNotUploadedDialogBuilder extends DialogBuilder {

	@Override
	public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
		Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_profile_photo_not_uploaded_ok:
                // The accept action belongs to a listener built from the manager only. dialogError
                // and dialogData are not read, so the dialog data may be null.
                dialog = new AcceptDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.photo_upload),
                                dialogManager.getString(R.string.photo_upload_message),
                                new GoToProfileToUploadPhotoDialogDismissOnClickListener(
                                        dialogManager));
                break;

            default:
                // Don't handle
        }

		return dialog;
	}

}

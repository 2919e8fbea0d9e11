/*
 * Builds the confirm-or-cancel dialog for deleting a profile photo and returns null for any other
 * dialog ID. The Photo to delete is read from the dialog data at build time. It goes, with the
 * callback supplied at construction, to the listener that handles the answer.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.ConfirmCancelDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.PhotoDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.PhotoDeleteDialogConfirmCancelOnClickListener;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public class PhotoDeleteConfirmDialogBuilder extends DialogBuilder {

	/**
	 * Key for the Photo to delete; a value of another type fails the cast when the dialog is
	 * built.
	 */
	public final static String PHOTO_TO_DELETE = "photo_to_delete";
	
	/**
	 * Never reassigned after the constructor; each built dialog's listener receives it.
	 */
	private PhotoDeleteDialogCallback callback;
	
	public PhotoDeleteConfirmDialogBuilder(PhotoDeleteDialogCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
		Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_profile_photo_delete_confirm:
                // Uses the same title and message resources as the like photo delete dialog.
                // dialogData must be non-null for this ID.
                dialog = new ConfirmCancelDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.confirm_photo_delete_title),
                                dialogManager.getString(R.string.confirm_photo_delete_message),
                                new PhotoDeleteDialogConfirmCancelOnClickListener(dialogManager,
                                        (Photo)dialogData.getData(PHOTO_TO_DELETE), callback));
                break;

            default:
                // Don't handle
        }

		return dialog;
	}

}

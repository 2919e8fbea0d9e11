/*
 * Builds the confirm-or-cancel dialog for deleting a like's photo and returns null for any other
 * ID. The LikeCategory read from the dialog data says what is deleted. It goes, with the stored
 * callback, to the listener that handles confirm and cancel.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.ConfirmCancelDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.LikePhotoDeleteDialogConfirmCancelOnClickListener;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public class LikePhotoDeleteConfirmDialogBuilder extends DialogBuilder {

	/**
	 * Key whose value must be a LikeCategory. It has the same text as
	 * PhotoDeleteConfirmDialogBuilder's key, which expects a Photo instead.
	 */
	public final static String PHOTO_TO_DELETE = "photo_to_delete";
	
	/**
	 * Stored at construction and passed to the listener of each dialog built.
	 */
	private LikePhotoDeleteDialogCallback callback;
	
	public LikePhotoDeleteConfirmDialogBuilder(LikePhotoDeleteDialogCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
		Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_like_photo_delete_confirm:
                // Reuses the generic photo delete title and message. A null dialogData throws
                // before any dialog is created.
                dialog = new ConfirmCancelDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.confirm_photo_delete_title),
                                dialogManager.getString(R.string.confirm_photo_delete_message),
                                new LikePhotoDeleteDialogConfirmCancelOnClickListener(dialogManager,
                                        (LikeCategory)dialogData.getData(PHOTO_TO_DELETE), callback));
                break;

            default:
                // Don't handle
        }

		return dialog;
	}

}

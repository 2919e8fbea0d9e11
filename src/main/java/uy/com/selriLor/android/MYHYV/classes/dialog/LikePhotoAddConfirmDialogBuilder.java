/*
 * Builds the confirm-or-cancel dialog for adding a photo to a like for its one dialog ID and
 * returns null otherwise. The like's position comes from the dialog data and goes, with the
 * callback stored at construction, to the listener that acts on the choice.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.ConfirmCancelDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoAddDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.LikePhotoAddConfirmCancelDialogOnClickListener;

public class LikePhotoAddConfirmDialogBuilder extends DialogBuilder {

	/**
	 * Key for the Integer position of the like that will receive the photo; the value must be
	 * boxed as an Integer or the cast fails.
	 */
	public final static String LIKE_POSITION_TO_ADD_PHOTO = "like_position_to_add_photo";
	
	/**
	 * Set once in the constructor and shared by every dialog this builder makes.
	 */
	private LikePhotoAddDialogCallback callback;
	
	public LikePhotoAddConfirmDialogBuilder(LikePhotoAddDialogCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
		Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_like_photo_add_confirm:
                // dialogData must not be null here. The position is read when the dialog is built,
                // not when it is confirmed.
                dialog = new ConfirmCancelDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.confirm_photo_add_title),
                                dialogManager.getString(R.string.confirm_photo_add_message),
                                new LikePhotoAddConfirmCancelDialogOnClickListener(dialogManager,
                                        (Integer)dialogData.getData(LIKE_POSITION_TO_ADD_PHOTO), callback));
                break;

            default:
                // Don't handle
        }

		return dialog;
	}

}

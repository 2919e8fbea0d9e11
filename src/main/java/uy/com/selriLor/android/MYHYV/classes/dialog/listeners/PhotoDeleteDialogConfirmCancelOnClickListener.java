/*
 * Click handler for deleting a photo: confirming passes the stored Photo to the
 * PhotoDeleteDialogCallback, and cancelling clears the current dialog through the shared
 * DialogManager.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.PhotoDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public class PhotoDeleteDialogConfirmCancelOnClickListener extends DialogDismissConfirmCancelOnClickListener {
	/**
	 * Receives the Photo on confirm and performs the deletion.
	 */
	private PhotoDeleteDialogCallback photoDeleteCallback;
	/**
	 * The Photo this dialog was opened for, passed unchanged on confirm.
	 */
	private Photo photo;
	
	public PhotoDeleteDialogConfirmCancelOnClickListener(DialogManager dialogManager, Photo photo, PhotoDeleteDialogCallback photoDeleteCallback) {
		super(dialogManager);
		this.photoDeleteCallback = photoDeleteCallback;
		this.photo = photo;
	}
	
	@Override
	public void onConfirmClick(DialogInterface dialog) {
		photoDeleteCallback.onPhotoDeleteConfirm(photo);
	}

	@Override
	public void onCancelClick(DialogInterface dialog) {
		// only remove dialog actions
		getDialogManager().removeCurrentDialog();
	}
}

/*
 * Click handler for deleting a like photo: confirming passes the stored LikeCategory to the
 * LikePhotoDeleteDialogCallback, and cancelling clears the current dialog through the shared
 * DialogManager.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public class LikePhotoDeleteDialogConfirmCancelOnClickListener extends DialogDismissConfirmCancelOnClickListener {
	/**
	 * Receives the LikeCategory on confirm and performs the deletion.
	 */
	private LikePhotoDeleteDialogCallback photoDeleteCallback;
	/**
	 * The LikeCategory this dialog was opened for, passed unchanged on confirm.
	 */
	private LikeCategory photo;
	
	public LikePhotoDeleteDialogConfirmCancelOnClickListener(DialogManager dialogManager, LikeCategory photo, LikePhotoDeleteDialogCallback photoDeleteCallback) {
		super(dialogManager);
		this.photoDeleteCallback = photoDeleteCallback;
		this.photo = photo;
	}
	
	@Override
	public void onConfirmClick(DialogInterface dialog) {
		photoDeleteCallback.onLikePhotoDeleteConfirm(photo);
	}

	@Override
	public void onCancelClick(DialogInterface dialog) {
		// only remove dialog actions
		getDialogManager().removeCurrentDialog();
	}
}

/*
 * Click handler for adding a like photo: confirming passes the stored list position to the
 * LikePhotoAddDialogCallback, and cancelling clears the current dialog through the shared
 * DialogManager.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoAddDialogCallback;

public class LikePhotoAddConfirmCancelDialogOnClickListener extends DialogDismissConfirmCancelOnClickListener {
	/**
	 * Receives the position on confirm and performs the add.
	 */
	private LikePhotoAddDialogCallback photoAddCallback;
	/**
	 * List position captured when the dialog was opened, passed unchanged on confirm.
	 */
	private int position;
	
	public LikePhotoAddConfirmCancelDialogOnClickListener(DialogManager dialogManager, int position, LikePhotoAddDialogCallback photoAddCallback) {
		super(dialogManager);
		this.photoAddCallback = photoAddCallback;
		this.position = position;
	}
	
	@Override
	public void onConfirmClick(DialogInterface dialog) {
        photoAddCallback.onLikePhotoAddConfirm(position);
	}

	@Override
	public void onCancelClick(DialogInterface dialog) {
		// only remove dialog actions
		getDialogManager().removeCurrentDialog();
	}
}

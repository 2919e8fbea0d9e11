/*
 * Click handler for the resign confirmation: confirming calls onResignConfirm on the
 * ProfileActionsDialogCallback, and cancelling clears the current dialog through the shared
 * DialogManager.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.ProfileActionsDialogCallback;

public class ResignDialogConfirmCancelOnClickListener extends DialogDismissConfirmCancelOnClickListener {
    /**
     * Receives the confirmation and carries out the resignation.
     */
    private ProfileActionsDialogCallback callback;

    public ResignDialogConfirmCancelOnClickListener(DialogManager dialogManager, ProfileActionsDialogCallback callback) {
        super(dialogManager);
        this.callback = callback;
    }

    @Override
    public void onConfirmClick(DialogInterface dialog) {
        callback.onResignConfirm();
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        // only remove dialog actions
        getDialogManager().removeCurrentDialog();
    }
}

/*
 * Click handler for the close-session confirmation: confirming calls onCloseSessionConfirm on the
 * ProfileActionsDialogCallback, and cancelling clears the current dialog through the shared
 * DialogManager.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.ProfileActionsDialogCallback;

public class CloseSessionDeleteDialogConfirmCancelOnClickListener extends DialogDismissConfirmCancelOnClickListener {
    /**
     * Receives the confirmation and carries out the session close.
     */
    private ProfileActionsDialogCallback callback;

    public CloseSessionDeleteDialogConfirmCancelOnClickListener(DialogManager dialogManager, ProfileActionsDialogCallback callback) {
        super(dialogManager);
        this.callback = callback;
    }

    @Override
    public void onConfirmClick(DialogInterface dialog) {
        callback.onCloseSessionConfirm();
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        // only remove dialog actions
        getDialogManager().removeCurrentDialog();
    }
}

/*
 * Builds two profile-action confirmations, resign and close session, as confirm-or-cancel dialogs,
 * and returns null for any other ID. The one callback given at construction is handed to both
 * listeners. Neither dialog reads the dialog data or the error text.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.ConfirmCancelDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.ProfileActionsDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.CloseSessionDeleteDialogConfirmCancelOnClickListener;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.ResignDialogConfirmCancelOnClickListener;

public class ProfileActionsConfirmDialogBuilder extends DialogBuilder {


    /**
     * Shared by the resign and close-session listeners; set only in the constructor.
     */
    private ProfileActionsDialogCallback callback;

    public ProfileActionsConfirmDialogBuilder(ProfileActionsDialogCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
        Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_resign_confirm:
                // Resign confirmation: the listener gets the manager and the shared callback, and
                // nothing from dialogData.
                dialog = new ConfirmCancelDialog(
                        dialogManager.getContext(),
                        dialogManager.getString(R.string.confirm_resign_title),
                        dialogManager.getString(R.string.confirm_resign_text),
                        new ResignDialogConfirmCancelOnClickListener(dialogManager,
                                callback));
                break;



            case R.id.dialog_close_session_confirm:

                // The close-session confirmation has its own title and text but uses the same
                // callback as resign.
                dialog = new ConfirmCancelDialog(
                        dialogManager.getContext(),
                        dialogManager.getString(R.string.confirm_close_session_title),
                        dialogManager.getString(R.string.confirm_close_session_text),
                        new CloseSessionDeleteDialogConfirmCancelOnClickListener(dialogManager,callback));

                break;


            // An unknown ID leaves dialog null, so the method returns null.
            default:
                // Don't handle
        }

        return dialog;
    }
}

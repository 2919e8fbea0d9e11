/*
 * Builds the confirm-or-cancel dialog for the blocked-delete dialog ID and returns null otherwise.
 * The Person is read from the dialog data at build time. It goes, with the callback stored by the
 * constructor, to the listener that acts on the answer.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.ConfirmCancelDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.UserDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.UserDeleteDialogConfirmCancelOnClickListener;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class UserDeleteDialogBuilder extends DialogBuilder {

    /**
     * Key for the Person to delete; the value must be a Person or the cast below throws
     * ClassCastException.
     */
    public final static String DIALOG_DATA_PERSON = "dialog_data_person";

    /**
     * Package-private and set only in the constructor; it is passed unchanged to the listener.
     */
    UserDeleteDialogCallback userDeleteCallback;

    public UserDeleteDialogBuilder(UserDeleteDialogCallback userDeleteCallback) {
        super();
        this.userDeleteCallback = userDeleteCallback;
    }

    @Override
    public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
        Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_blocked_delete_confirm:
                // dialogData must be non-null for this ID, and a missing Person reaches the
                // listener as null.
                dialog = new ConfirmCancelDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.blocked_delete_title),
                                dialogManager.getString(R.string.blocked_delete_message),
                                new UserDeleteDialogConfirmCancelOnClickListener(dialogManager,userDeleteCallback,(Person)dialogData.getData(DIALOG_DATA_PERSON)));
                break;

            default:
                // Don't handle
        }

        return dialog;
    }
}

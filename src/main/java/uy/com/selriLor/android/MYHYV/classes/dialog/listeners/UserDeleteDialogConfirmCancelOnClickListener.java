/*
 * Handles the two buttons of the user-delete confirmation dialog for one Person fixed at
 * construction. Confirm hands that Person to the UserDeleteDialogCallback, and cancel removes the
 * current dialog through the DialogManager given to the superclass.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.UserDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class UserDeleteDialogConfirmCancelOnClickListener extends DialogDismissConfirmCancelOnClickListener {

    private UserDeleteDialogCallback userDeleteCallback;
    private Person person;

    public UserDeleteDialogConfirmCancelOnClickListener(DialogManager dialogManager, UserDeleteDialogCallback userDeleteCallback, Person person) {
        super(dialogManager);
        this.userDeleteCallback = userDeleteCallback;
        this.person = person;
    }

    @Override
    public void onConfirmClick(DialogInterface dialog) {
        userDeleteCallback.onDeleteConfirm(person);
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        getDialogManager().removeCurrentDialog();
    }
}

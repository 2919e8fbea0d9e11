/*
 * Builds a one-button alert for the edit-likes-more-than-max dialog ID from the likes title and
 * like-limit message resources, and returns null for any other ID.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.AcceptDialog;

import uy.com.selriLor.android.MYHYV.R;

public class EditLikesMoreThanMaxDialogBuilder extends DialogBuilder {

    @Override
    public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
        Dialog dialog = null;

        switch (dialogID) {
            case R.id.dialog_edit_like_more_than_max:
                // Only resource strings go into the dialog: the caller's error text and dialog
                // data are unused, and the last argument labels the accept button.
                dialog = new AcceptDialog(
                        dialogManager.getContext(),
                        dialogManager.getString(R.string.likes_label_title),
                        dialogManager.getString(R.string.likes_msg_like_limit),
                        dialogManager.getString(R.string.accept));
                break;

            default:
                // Don't handle
        }

        return dialog;
    }
}

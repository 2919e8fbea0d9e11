/*
 * Builds a one-button notice for the subscription-already-made dialog ID from fixed title and
 * message resources, and returns null for any other ID.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.single_action.DialogDismissOnClickListener;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.AcceptDialog;

import uy.com.selriLor.android.MYHYV.R;

public class SubscriptionAlreadyMadeDialogBuilder extends DialogBuilder {

    @Override
    public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
        Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_subscription_already_made_confirm:
                // Only the manager goes into the listener. The caller's error text and dialog data
                // play no part, and this builder keeps no constructor state.
                dialog = new AcceptDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.subscription_already_made_title),
                                dialogManager.getString(R.string.subscription_already_made_message),
                                new DialogDismissOnClickListener(dialogManager));
                break;

            default:
                // Don't handle
        }

        return dialog;
    }
}

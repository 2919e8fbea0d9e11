/*
 * Builds the confirm-or-cancel dialog for deleting a chat for its one dialog ID and returns null
 * for any other ID. The callback stored at construction and the Chat read from the dialog data
 * both go to the click listener, which handles confirm and cancel.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog;

import android.app.Dialog;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogBuilder;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;
import com.loremsolutions.utils.dialog.dialogs.ConfirmCancelDialog;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.ChatDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.listeners.ChatDeleteDialogConfirmCancelOnClickListener;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;

public class ChatDeleteDialogBuilder extends DialogBuilder {

    /**
     * Key under which callers must store the Chat to delete in the DialogData before they request
     * the confirm dialog.
     */
    public final static String DIALOG_DATA_CHAT = "dialog_data_chat";

    ChatDeleteCallback chatDeleteCallback;

    public ChatDeleteDialogBuilder(ChatDeleteCallback chatDeleteCallback) {
        super();
        this.chatDeleteCallback = chatDeleteCallback;
    }

    @Override
    public Dialog buildDialog(DialogManager dialogManager, int dialogID, String dialogError, DialogData dialogData) {
        Dialog  dialog = null;

        switch(dialogID){
            case R.id.dialog_chat_delete_confirm:
                // dialogData must be non-null here. A value under the key that is not a Chat
                // throws ClassCastException at the cast, and a missing value reaches the listener
                // as null.
                dialog = new ConfirmCancelDialog(
                                dialogManager.getContext(),
                                dialogManager.getString(R.string.chat_delete_title),
                                dialogManager.getString(R.string.chat_delete_message),
                                new ChatDeleteDialogConfirmCancelOnClickListener(dialogManager,chatDeleteCallback,(Chat)dialogData.getData(DIALOG_DATA_CHAT)));
                break;

            default:
                // Don't handle
        }

        return dialog;
    }
}

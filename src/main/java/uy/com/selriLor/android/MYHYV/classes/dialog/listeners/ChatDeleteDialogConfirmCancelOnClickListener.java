/*
 * Click handler for the chat delete confirmation: confirming passes the stored chat to the
 * ChatDeleteCallback, and cancelling clears the current dialog through the shared DialogManager.
 * The chat and callback are fixed when the listener is built, so each dialog needs its own
 * listener.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.listeners;

import android.content.DialogInterface;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.click_listeners.confirm_cancel_action.DialogDismissConfirmCancelOnClickListener;

import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.ChatDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;

public class ChatDeleteDialogConfirmCancelOnClickListener extends DialogDismissConfirmCancelOnClickListener {
    /**
     * Receives the chat when the user confirms and does the actual deletion.
     */
    private ChatDeleteCallback chatDeleteCallback;
    /**
     * The chat this dialog was opened for, passed unchanged on confirm.
     */
    private Chat chat;

    public ChatDeleteDialogConfirmCancelOnClickListener(DialogManager dialogManager, ChatDeleteCallback chatDeleteCallback, Chat chat) {
        super(dialogManager);
        this.chatDeleteCallback = chatDeleteCallback;
        this.chat = chat;
    }

    @Override
    public void onConfirmClick(DialogInterface dialog) {
        chatDeleteCallback.onDeleteConfirm(chat);
    }

    @Override
    public void onCancelClick(DialogInterface dialog) {
        // only remove dialog actions
        getDialogManager().removeCurrentDialog();
    }
}

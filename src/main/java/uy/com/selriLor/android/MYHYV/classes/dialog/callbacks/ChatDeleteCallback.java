/*
 * Callback that a delete dialog calls with the chat whose deletion the user confirmed.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;

public interface ChatDeleteCallback {
    public void onDeleteConfirm(Chat chat);
}

/*
 * Delivers chats and their messages as two separate lists in a single success call; failures
 * arrive through the inherited onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface ChatLoadMessagesCallback extends RequestResponseCallback {
    void onChatMessagesLoaded(List<Chat> chats, List<ChatMessage> chatMessages);
}

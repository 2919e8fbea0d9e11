/*
 * On success, gets the Chat plus two ChatMessage values, the second named as the message to send,
 * so the implementer receives both versions at once.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface ChatMessageSendCallback extends RequestResponseCallback {
    void onMessageSent(Chat chat, ChatMessage chatMessage, ChatMessage chatMessageToSend);
}

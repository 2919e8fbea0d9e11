/*
 * Pairs a list of chats with a list of chat messages, both fixed at construction and returned by
 * the getters as the same list references.
 */
package uy.com.selriLor.android.MYHYV.classes.model.chat;

import java.util.List;

public class ChatLoadMessageRequestResponse {
    private List<Chat> chats;
    private List<ChatMessage> messages;

    public ChatLoadMessageRequestResponse(List<Chat> chats, List<ChatMessage> messages) {
        this.chats = chats;
        this.messages = messages;
    }

    public List<Chat> getChats() {
        return chats;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }
}

/*
 * Parses the OK reply to a sent chat message into an optional Chat and an optional ChatMessage. It
 * passes both, together with the outgoing message captured at construction, to a
 * ChatMessageSendCallback. The "chat" and "msg" keys are each optional, and an absent key leaves
 * its argument null instead of failing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonObjectExtractor;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.chat.ChatMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.chat.ChatMessageMapper;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class SendMessageResponseHandler extends GenericResponseHandler {

    private ChatMessageSendCallback callback;
    /**
     * Handed back untouched as the third callback argument, so the caller can pair the server's
     * reply with the message it sent.
     */
    private ChatMessage originalChatMessage;

    public SendMessageResponseHandler(ChatMessageSendCallback callback, ChatMessage originalChatMessage) {
        this.callback = callback;
        this.originalChatMessage = originalChatMessage;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (callback != null) {
            JsonObjectExtractor jsonExtractor = new JsonObjectExtractor();
            Chat parsedChat = null;
            // Checking has() first means the extractor and mapper run only when the key exists.
            // For example, a reply holding only {"msg": {...}} yields onMessageSent(null, message,
            // original).
            if (response.has("chat")) {
                JSONObject chatJson = jsonExtractor.parse(response, "chat");
                parsedChat = new ChatMapper().map(chatJson);
            }
            ChatMessage parsedMessage = null;
            if (response.has("msg")) {
                JSONObject messageJson = jsonExtractor.parse(response, "msg");
                parsedMessage = new ChatMessageMapper().map(messageJson);
            }

            callback.onMessageSent(parsedChat, parsedMessage, originalChatMessage);
        }
    }

    @Override
    public ChatMessageSendCallback getCallback() {
        return callback;
    }

    @Override
    public void onInvalidResponse() {
        super.onInvalidResponse();
    }
}

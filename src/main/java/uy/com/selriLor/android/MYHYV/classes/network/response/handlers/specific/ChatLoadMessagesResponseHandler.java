/*
 * Parses a successful chat-load reply into two lists: chats from "chats" and messages from "msgs".
 * Each array is mapped element by element through IteratingSubMapperMapper, wrapped around the
 * matching single-item mapper. Both lists go to ChatLoadMessagesCallback in one call, and failures
 * use the defaults in GenericResponseHandler.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;
import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.chat.ChatMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.chat.ChatMessageMapper;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatLoadMessagesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;

public class ChatLoadMessagesResponseHandler extends GenericResponseHandler {

    private ChatLoadMessagesCallback callback;

    public ChatLoadMessagesResponseHandler(ChatLoadMessagesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (callback != null) {
            JsonArrayExtractor arrayExtractor = new JsonArrayExtractor();
            JSONArray chatListJson = arrayExtractor.parse(response, "chats");
            List<Chat> chatList = new IteratingSubMapperMapper<>(new ChatMapper()).map(chatListJson);
            JSONArray messagesJson = arrayExtractor.parse(response, "msgs");
            List<ChatMessage> messagesList = new IteratingSubMapperMapper<>(new ChatMessageMapper()).map(messagesJson);
            // Neither list is checked before delivery, so the callback receives whatever the
            // mappers return, null included, and this path never calls onInvalidResponse.
            callback.onChatMessagesLoaded(chatList, messagesList);
        }
    }

    @Override
    public ChatLoadMessagesCallback getCallback() {
        return callback;
    }
}

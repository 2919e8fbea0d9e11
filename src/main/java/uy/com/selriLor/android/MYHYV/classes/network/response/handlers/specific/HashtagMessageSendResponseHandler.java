/*
 * Handles the reply to sending a hashtag message. The "hashtag_messages" array is mapped and
 * wrapped in a HashtagMessageList the same way the paged handlers do it, then delivered through
 * onHashTagMessageSent. This class repeats that parsing instead of extending
 * HashtagMessageListResponseHandler, and its callback type is HashtagMessageSendCallback. A null
 * mapping result reports an invalid response.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;

import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.hashtags.HashtagMessageListMapper;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public class HashtagMessageSendResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private HashtagMessageSendCallback callback;

    public HashtagMessageSendResponseHandler(HashtagMessageSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            HashtagMessageList hashtagMessageList = new HashtagMessageList();
            List<HashtagMessage> hashtagMessages = new HashtagMessageListMapper().map(new JsonArrayExtractor().parse(response, "hashtag_messages"));
            if (hashtagMessages != null) {
                hashtagMessageList.addAll(hashtagMessages);
                // The callback receives every message in the reply's array, not a single sent
                // message, so the list can hold any number of items, including none.
                getCallback().onHashTagMessageSent(hashtagMessageList);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public HashtagMessageSendCallback getCallback() {
        return callback;
    }
}

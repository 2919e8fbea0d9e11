/*
 * Provides the shared parser for hashtag message pages. The "hashtag_messages" array is mapped to
 * HashtagMessage objects, copied into a fresh HashtagMessageList and passed to the abstract
 * onOkResponse(HashtagMessageList) overload. Subclasses decide which callback method receives the
 * page, so parsing and validation live here once. A null mapping result takes the invalid-response
 * path, and the subclass hook is never reached.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import com.zaldarex.utils.json.JsonArrayExtractor;

import java.util.List;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.hashtags.HashtagMessageListMapper;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.GenericResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.JsonResponseHandler;

public abstract class HashtagMessageListResponseHandler extends GenericResponseHandler implements JsonResponseHandler {

    private HashtagMessageListCallback callback;

    public HashtagMessageListResponseHandler(HashtagMessageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOkResponse(JSONObject response) {
        if (getCallback() != null) {
            HashtagMessageList hashtagMessageList = new HashtagMessageList();
            List<HashtagMessage> hashtagMessages = new HashtagMessageListMapper().map(new JsonArrayExtractor().parse(response, "hashtag_messages"));
            if (hashtagMessages != null) {
                hashtagMessageList.addAll(hashtagMessages);
                // This overload runs only after the callback null check above, so subclass
                // implementations can call getCallback() without checking it.
                onOkResponse(hashtagMessageList);
            } else {
                onInvalidResponse();
            }
        }
    }

    @Override
    public HashtagMessageListCallback getCallback() {
        return callback;
    }

    /**
     * Called at most once per reply, with a non-null list that may be empty.
     */
    public abstract void onOkResponse(HashtagMessageList hashtagMessageList);
}

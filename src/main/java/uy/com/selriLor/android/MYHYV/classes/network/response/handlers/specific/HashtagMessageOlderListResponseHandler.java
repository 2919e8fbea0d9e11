/*
 * Routes each hashtag message page parsed by the base handler to the callback's
 * onHashtagOlderMessageListRetrieved. Parsing, validation and failure handling stay in the parent.
 */
package uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageListCallback;

public class HashtagMessageOlderListResponseHandler extends HashtagMessageListResponseHandler {

    public HashtagMessageOlderListResponseHandler(HashtagMessageListCallback callback) {
        super(callback);
    }

    @Override
    public void onOkResponse(HashtagMessageList hashtagMessageList) {
        getCallback().onHashtagOlderMessageListRetrieved(hashtagMessageList);
    }
}

/*
 * Has two success hooks, one for older and one for newer message pages, so implementers handle
 * each direction separately; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface HashtagMessageListCallback extends RequestResponseCallback {
    void onHashtagOlderMessageListRetrieved(HashtagMessageList hashtagMessageList);
    void onHashtagNewerMessageListRetrieved(HashtagMessageList hashtagMessageList);
}

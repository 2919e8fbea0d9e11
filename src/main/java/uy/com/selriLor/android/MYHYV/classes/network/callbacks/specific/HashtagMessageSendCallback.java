/*
 * After a send succeeds, receives a whole HashtagMessageList rather than the single message that
 * was sent.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface HashtagMessageSendCallback extends RequestResponseCallback {
    void onHashTagMessageSent(HashtagMessageList hashtagMessageList);
}

/*
 * Like DeleteChatCallback, it extends the base class, so failures get the dialog handling
 * automatically. It passes the context up and leaves only the Hashtag list handler abstract.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.hashtag.Hashtag;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.BaseRequestResponseCallback;

public abstract class HashtagListCallback extends BaseRequestResponseCallback {
    public HashtagListCallback(Object context) {
        super(context);
    }
        public abstract void onHashtagListRetrieved(List<Hashtag> listHashtag);
}

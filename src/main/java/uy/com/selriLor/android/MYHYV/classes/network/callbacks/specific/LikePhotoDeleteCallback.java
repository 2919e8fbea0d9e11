/*
 * On success, receives the LikeCategory tied to the deleted photo; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface LikePhotoDeleteCallback extends RequestResponseCallback {

    void onPhotoDeleted(LikeCategory likeCategory);

}

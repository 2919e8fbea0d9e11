/*
 * Signals, with no data, that the likes edit succeeded; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface LikesUpdateCallback extends RequestResponseCallback {

    void onLikesSuccessfullyEdited();

}

/*
 * Signals, with no data, that likes were set; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface LikesSetCallback extends RequestResponseCallback {

    void onLikesSuccessfullySet();

}

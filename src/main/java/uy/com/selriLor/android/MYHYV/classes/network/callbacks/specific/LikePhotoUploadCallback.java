/*
 * Signals, with no data, that a photo upload succeeded; failures use onRequestFailed.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface LikePhotoUploadCallback extends RequestResponseCallback {

    void onPhotoUploaded();

}

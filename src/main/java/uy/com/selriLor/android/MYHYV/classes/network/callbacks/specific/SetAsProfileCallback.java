/*
 * Defines the listener told, with no data attached, that a photo was set as the profile picture;
 * it extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface SetAsProfileCallback extends RequestResponseCallback {
    public void onPhotoSetAsProfilePicture();
}

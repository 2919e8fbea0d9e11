/*
 * Defines the listener for a photo delete request, which receives the list of Photo objects
 * reported after the deletion; it extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface ProfilePhotoDeleteCallback extends RequestResponseCallback {
    public void onPhotoDeleted(List<Photo> p_photos);
}

/*
 * Defines the listener for a photo upload request, which receives the list of Photo objects
 * reported once the upload succeeds; it extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface ProfilePhotoUploadCallback extends RequestResponseCallback {
    public void onPhotoUploaded(List<Photo> p_photos);
}

/*
 * Defines the listener that receives the total photo count, delivered as a String rather than a
 * number; it extends RequestResponseCallback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.RequestResponseCallback;

public interface TotalPhotosCallback extends RequestResponseCallback {
    public void onTotalPhotosRetrieved(String totalPhotos);
}

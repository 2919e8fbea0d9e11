/*
 * Callback that receives the Photo whose deletion the user confirmed.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public interface PhotoDeleteDialogCallback {
    public void onPhotoDeleteConfirm(Photo photo);
}

/*
 * Callback that receives the LikeCategory whose photo the user confirmed deleting from the likes.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public interface LikePhotoDeleteDialogCallback {
    public void onLikePhotoDeleteConfirm(LikeCategory photo);
}

/*
 * Callback that is asked to show the add-like-photo dialog for a list position.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

public interface LikePhotoShowAddDialogCallback {
    public void onShowLikePhotoAddDialog(int position);
}

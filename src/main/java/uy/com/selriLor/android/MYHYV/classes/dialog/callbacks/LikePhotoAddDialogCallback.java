/*
 * Callback that receives the list position whose like photo the user confirmed adding.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.callbacks;

public interface LikePhotoAddDialogCallback {
    public void onLikePhotoAddConfirm(int position);
}

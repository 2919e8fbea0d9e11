/*
 * Callbacks a fragment implements to learn when the shared user data changes or a picker returns
 * an image, plus getters for the pickers it launches.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import android.content.Intent;

import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;

public  interface UserAvailableDataObserver
{
    void onUserDataHasChanged();
    void onPhotoTaken(int requestCode, Intent data);
    LikePhotoPicker getLikesPhotoPicker();
    PhotoPicker getPhotoPicker();
}

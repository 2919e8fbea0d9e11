/*
 * Hub for the upload-info screens: it holds the shared UserAvailableData and both pickers, lets
 * observers register and unregister for notifications about profile changes and photo results, and
 * holds the back-press handler.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import android.content.Intent;

import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileOnBackHandler;

public interface UserAvailableDataProvider
{
    /**
     * Forwards the picker's request code along with the result data, so each observer can check
     * for its own code, such as PROFILE_PHOTO_INVOKER.
     */
    void notifyPhotoUploaded(int requestCode, Intent data);

    LikePhotoPicker getLikesPhotoPicker();

    PhotoPicker getPhotoPicker();

    void notifyProfileHasChanged();

    void registerForUserDataChanges(UserAvailableDataObserver userAvailableDataObserver);

    void unregisterForUserDataChanges(UserAvailableDataObserver userAvailableDataObserver);

    void setUserAvailableData(UserAvailableData userAvailableData);

    UserAvailableData getUserAvailableData();

    void setProfileOnBackHandler(ProfileOnBackHandler profileOnBackHandler);
    void removeProfileOnBackHandler(ProfileOnBackHandler profileOnBackHandler);
}

/*
 * Keeps the profile photo picker and the likes photo picker together, and saves or restores both
 * into the same Bundle as one unit. StatusManager calls this during its own save and restore. The
 * data provider is stored but not read anywhere in this class.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import android.os.Bundle;

import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;

public class PhotoManager implements RestorableStatus
{
    private UserAvailableDataProvider userAvailableDataProvider ;
    private PhotoPicker photoPicker;
    private LikePhotoPicker likesPhotoPicker;

    public PhotoManager(UserAvailableDataProvider userAvailableDataProvider , PhotoPicker profilePhotoPicker, LikePhotoPicker likesPhotoPicker)
    {
        this.photoPicker = profilePhotoPicker;
        this.likesPhotoPicker = likesPhotoPicker ;
        this.userAvailableDataProvider = userAvailableDataProvider ;
    }

    @Override
    public void saveStatus(Bundle bundle)
    {
        // The profile picker is saved first, then the likes picker, and restoreStatus reads them
        // back in the same order.
        photoPicker.saveStatus(bundle);
        likesPhotoPicker.saveStatus(bundle);
    }

    @Override
    public void restoreStatus(Bundle bundle)
    {
        photoPicker.restoreStatus(bundle);
        likesPhotoPicker.restoreStatus(bundle);
    }


   public PhotoPicker getPhotoPicker()
    {
        return photoPicker;
    }

    public LikePhotoPicker getLikesPhotoPicker()
    {
        return likesPhotoPicker;
    }
}

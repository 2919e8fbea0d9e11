/*
 * Model that IconLikePhotoDrawer draws by hiding the icon, image and label and removing the
 * listener.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

public class InvisibleLikePhoto extends BaseLikePhoto {
    private PhotoCell photoCell;

    public InvisibleLikePhoto(PhotoCell photoCell){
        super(photoCell);
    }
}

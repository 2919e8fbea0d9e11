/*
 * Contract for objects that paint a like-photo model onto a PhotoCell; IconLikePhotoDrawer
 * implements it.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.photo_drawer;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.BaseLikePhoto;

public interface PhotoDrawer {
    public void drawImageIfMatchesDrawer(BaseLikePhoto visualLikePhoto, PhotoCell photoCell);
}

/*
 * Root of all like-photo models: it only holds the PhotoCell the model is bound to, which the
 * setter can replace later.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

public abstract class BaseLikePhoto {
    private PhotoCell photoCell;

    protected BaseLikePhoto(PhotoCell photoCell){
        this.photoCell = photoCell;
    }

    public PhotoCell getPhotoCell() {
        return photoCell;
    }

    public void setPhotoCell(PhotoCell photoCell) {
        this.photoCell = photoCell;
    }
}

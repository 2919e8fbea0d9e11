/*
 * Holds an empty VisualLikePhoto built with the first flag false and the second true, together
 * with the click listener handed in. Only the first flag sets it apart from
 * EmptyMandatoryVisualLikePhoto.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

/**
 * Empty, optional photo slot. It is always clickable, so the listener is used whatever the mode.
 */
public class EmptyNormalVisualLikePhoto extends VisualLikePhoto {
    private OnVisualLikePhotoClickListener onClickListener;

    public EmptyNormalVisualLikePhoto(PhotoCell photoCell, OnVisualLikePhotoClickListener onClickListener){
        super(photoCell, false, true);
        this.onClickListener = onClickListener;
    }

    public OnVisualLikePhotoClickListener getOnClickListener() {
        return onClickListener;
    }
}

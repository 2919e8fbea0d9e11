/*
 * Pairs an empty VisualLikePhoto, built with both constructor flags true, with the click listener
 * handed in, and exposes that listener through a getter. It differs from
 * EmptyNormalVisualLikePhoto only in that first flag.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

/**
 * Empty slot that must be filled. It is always clickable, so the listener is used whatever the
 * mode.
 */
public class EmptyMandatoryVisualLikePhoto extends VisualLikePhoto {
    private OnVisualLikePhotoClickListener onClickListener;

    public EmptyMandatoryVisualLikePhoto(PhotoCell photoCell, OnVisualLikePhotoClickListener onClickListener){
        super(photoCell, true, true);
        this.onClickListener = onClickListener;
    }

    public OnVisualLikePhotoClickListener getOnClickListener() {
        return onClickListener;
    }
}

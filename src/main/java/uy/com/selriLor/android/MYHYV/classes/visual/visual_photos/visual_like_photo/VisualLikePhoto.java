/*
 * Adds two flags, mandatory and empty, to the base model; both are fixed in the constructor and
 * have no setters.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

public abstract class VisualLikePhoto extends BaseLikePhoto {
    private boolean isMandatory;
    private boolean isEmpty;

    public VisualLikePhoto(PhotoCell photoCell, boolean isMandatory, boolean isEmpty){
        super(photoCell);
        this.isMandatory = isMandatory;
        this.isEmpty = isEmpty;
    }

    public boolean isMandatory(){
        return isMandatory;
    }

    public boolean isEmpty(){
        return isEmpty;
    }
}

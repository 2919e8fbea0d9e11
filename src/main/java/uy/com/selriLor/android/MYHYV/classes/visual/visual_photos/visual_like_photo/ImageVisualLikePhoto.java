/*
 * Like-photo model for a cell showing a picture from imagePath together with a label. It passes
 * isEmpty true to VisualLikePhoto. Its edit-mode flag, false until set, controls both whether
 * onClick forwards taps and whether IconLikePhotoDrawer shows the delete corner icon.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import android.view.View;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

public class ImageVisualLikePhoto extends VisualLikePhoto implements EditableVisualLikePhoto{
    private String imagePath;
    private String label;
    private OnVisualLikePhotoClickListener onClickListener;
    private boolean isInEditableMode;

    public ImageVisualLikePhoto(PhotoCell photoCell, boolean isMandatory, String imagePath, String label, OnVisualLikePhotoClickListener onClickListener){
        super(photoCell, isMandatory, true);
        this.imagePath = imagePath;
        this.label = label;
        this.onClickListener = onClickListener;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLabel() {
        return label;
    }


    @Override
    public boolean isInEditableMode() {
        return isInEditableMode;
    }

    @Override
    public void setInEditableMode(boolean isInEditableMode) {
        this.isInEditableMode = isInEditableMode;
    }

    /**
     * Same guard as the icon model: a null listener or edit mode being off makes the tap a no-op.
     */
    public void onClick(View view){
        if(onClickListener != null && isInEditableMode()){
            onClickListener.onClick(view);
        }
    }

    @Override
    public OnVisualLikePhotoClickListener getOnClickListener() {
        return onClickListener;
    }
}

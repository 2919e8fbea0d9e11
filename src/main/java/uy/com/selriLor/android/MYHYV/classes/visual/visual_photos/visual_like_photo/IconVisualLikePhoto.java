/*
 * Like-photo model for a cell that shows a drawable resource and a label. It passes isEmpty false
 * to VisualLikePhoto and keeps a listener plus an edit-mode flag that starts false.
 * IconLikePhotoDrawer reads the flag to choose between a delete corner icon with listener and a
 * hidden icon with no listener.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

import android.view.View;

import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

public class IconVisualLikePhoto extends VisualLikePhoto implements EditableVisualLikePhoto{
    private int iconResourceId;
    private String label;
    private OnVisualLikePhotoClickListener onClickListener;
    private boolean isInEditableMode;

    public IconVisualLikePhoto(PhotoCell photoCell,  boolean isMandatory, int iconResourceId, String label, OnVisualLikePhotoClickListener onClickListener){
        super(photoCell, isMandatory, false);
        this.iconResourceId = iconResourceId;
        this.label = label;
        this.onClickListener = onClickListener;
    }

    public int getIconResourceId() {
        return iconResourceId;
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
     * Forwards the tap only when a listener was given and edit mode is on; with the default false
     * flag, taps are dropped until setInEditableMode(true) is called.
     */
    public void onClick(View view) {
        if(onClickListener != null && isInEditableMode()){
            onClickListener.onClick(view);
        }
    }

    @Override
    public OnVisualLikePhotoClickListener getOnClickListener() {
        return onClickListener;
    }
}

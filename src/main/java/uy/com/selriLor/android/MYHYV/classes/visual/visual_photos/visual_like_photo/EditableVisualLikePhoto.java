/*
 * Lets a drawer query and toggle edit mode and fetch the listener used while editing.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo;

public interface EditableVisualLikePhoto {
    public boolean isInEditableMode();
    public void setInEditableMode(boolean isInEditableMode);
    public OnVisualLikePhotoClickListener getOnClickListener();
}

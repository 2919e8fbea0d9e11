/*
 * Renders each kind of like-photo model into a PhotoCell by testing its runtime type and calling
 * the matching PhotoCell setters. Empty mandatory and empty normal slots get the default icon, a
 * corner drawable for their kind and an active click listener. Image and icon photos show their
 * content and label, and get a delete corner icon and a listener only while in editable mode.
 * Invisible photos have every visible part hidden and their listener removed. The three drawable
 * ids are set in the constructor and are protected, so a subclass can swap them before drawing.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.photo_drawer;

import android.content.Context;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.BaseLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.EditableVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.EmptyMandatoryVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.EmptyNormalVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.IconVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.ImageVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.InvisibleLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.OnVisualLikePhotoClickListener;

public class IconLikePhotoDrawer implements PhotoDrawer{
    private Context context;
    /**
     * Drawable ids used as corner icons; they are assigned in the constructor but are protected,
     * so a subclass constructor can replace them after calling super.
     */
    protected int normalPhotoIcon;
    protected int mandatoryPhotoIcon;
    protected int deletePhotoIcon;

    public IconLikePhotoDrawer(Context context){
        this.context = context;

        normalPhotoIcon = R.drawable.anadir;
        mandatoryPhotoIcon = R.drawable.anadir_obligatorio;
        deletePhotoIcon = R.drawable.ic_photo_remove;
    }

    /**
     * The first matching instanceof branch wins, so if one of these model types extends another,
     * the order of the checks decides which look is drawn. Any BaseLikePhoto subclass not listed
     * here throws IllegalArgumentException.
     */
    @Override
    public void drawImageIfMatchesDrawer(BaseLikePhoto visualLikePhoto, PhotoCell photoCell) {
        if(visualLikePhoto instanceof  EmptyMandatoryVisualLikePhoto){
            drawEmptyMode(photoCell, mandatoryPhotoIcon, ((EmptyMandatoryVisualLikePhoto) visualLikePhoto).getOnClickListener());
        }
        else if (visualLikePhoto instanceof EmptyNormalVisualLikePhoto){
            drawEmptyMode(photoCell, normalPhotoIcon, ((EmptyNormalVisualLikePhoto)visualLikePhoto).getOnClickListener());
        }
        else if (visualLikePhoto instanceof ImageVisualLikePhoto){
            // The cast holds because ImageVisualLikePhoto implements EditableVisualLikePhoto; the
            // corner icon and listener are settled before the image and label are set.
            showDeleteIconIfInEditableMode(photoCell, (EditableVisualLikePhoto)visualLikePhoto);
            photoCell.setPhoto(((ImageVisualLikePhoto)visualLikePhoto).getImagePath());
            photoCell.setLabel((((ImageVisualLikePhoto) visualLikePhoto).getLabel()));
        }
        else if (visualLikePhoto instanceof IconVisualLikePhoto){
            showDeleteIconIfInEditableMode(photoCell, (EditableVisualLikePhoto)visualLikePhoto);
            photoCell.setIcon(((IconVisualLikePhoto) visualLikePhoto).getIconResourceId());
            photoCell.setLabel((((IconVisualLikePhoto) visualLikePhoto).getLabel()));
        }
        else if (visualLikePhoto instanceof InvisibleLikePhoto){
            photoCell.hideIcon();
            photoCell.hideImage();
            photoCell.hideLabel();
            photoCell.removeOnClickListener();
        }
        else{
            throw new IllegalArgumentException("Drawer can't draw such a VisualLikePHoto");
        }
    }

    /**
     * In editable mode the corner shows the delete drawable and taps reach the photo's own
     * listener; otherwise the icon is hidden and the listener detached, so a non-editable photo
     * ignores taps.
     */
    private void showDeleteIconIfInEditableMode(PhotoCell photocell, EditableVisualLikePhoto editableVisualLikePhoto){
        if(editableVisualLikePhoto.isInEditableMode()){
            photocell.setCornerIcon(deletePhotoIcon);
            photocell.setOnClickListener(editableVisualLikePhoto.getOnClickListener());
        }
        else{
            photocell.hideIcon();
            photocell.removeOnClickListener();
        }
    }

    /**
     * Shared by both empty kinds; only the corner drawable differs between mandatory and normal,
     * while the label is hidden and the given listener stays attached.
     */
    private void drawEmptyMode(PhotoCell photoCell, int iconResourceId, OnVisualLikePhotoClickListener onClickListener){
        photoCell.hideLabel();
        photoCell.setDefaultIcon();
        photoCell.setCornerIcon(iconResourceId);
        photoCell.setOnClickListener(onClickListener);
    }
}

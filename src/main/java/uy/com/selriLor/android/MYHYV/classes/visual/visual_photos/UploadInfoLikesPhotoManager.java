/*
 * Builds the five like cells for the upload-info step, where the first three cells are mandatory.
 * Selected likes fill the cells in list order as icons or photos, flagged mandatory by their
 * position and given no click listener. The remaining cells are padded with empty cells that do
 * get the listener: mandatory empties in positions 0 to 2 and normal empties after that.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.utils.LikeResources;
import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.photo_drawer.PhotoDrawer;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.EmptyMandatoryVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.EmptyNormalVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.IconVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.ImageVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.OnVisualLikePhotoClickListener;

public class UploadInfoLikesPhotoManager extends LikesPhotoManager
{
    public UploadInfoLikesPhotoManager(Context context, PhotoDrawer photoDrawer, OnVisualLikePhotoClickListener onClickListener)
    {
        super(context, photoDrawer, onClickListener);
    }

    @Override
    public void initializeViewsWithLikesData(View photosContainer, ArrayList<LikeCategory> likes)
    {
        Iterator<LikeCategory> likesIterator = likes.iterator();

        this.visualLikePhotos = new ArrayList<>();
        int likesVisualPosition = 0;

        // Unselected likes do not use a cell, and likes beyond the fifth filled cell are ignored.
        while (likesIterator.hasNext() && likesVisualPosition < PHOTO_CELLS.length)
        {
            LikeCategory like = likesIterator.next();

            PhotoCell currentPhotoCell = (PhotoCell) photosContainer.findViewById(PHOTO_CELLS[likesVisualPosition]);

            // The mandatory flag follows the cell position, not the like, so the first three
            // selected likes are mandatory whatever their ids. Filled cells are built with a null
            // listener.
            if (like.isSelected() && like.getPhoto() == null)
            {
                this.visualLikePhotos.add(new IconVisualLikePhoto(currentPhotoCell, isMandatory(likesVisualPosition),
                                                                  LikeResources.getBigDrawableId(Integer.parseInt(like.getId())),
                                                                  getContext().getString(LikeResources.getStringId(Integer.parseInt(like.getId()))), null));
                likesVisualPosition++;
            }
            else if (like.isSelected() && like.getPhoto() != null)
            {
                this.visualLikePhotos.add(new ImageVisualLikePhoto(currentPhotoCell, isMandatory(likesVisualPosition), like.getPhoto(),
                                         getContext().getString(LikeResources.getStringId(Integer.parseInt(like.getId()))), null));
                likesVisualPosition++;
            }
        }
        // Example: one selected like fills position 0; padding then makes positions 1 and 2
        // mandatory empties and positions 3 and 4 normal empties.
        fullFillEmptyViews(photosContainer, likesVisualPosition);
    }

    @Override
    protected void fullFillEmptyViews(View photosContainer, int startingPosition)
    {
        for (int i = startingPosition; i < PHOTO_CELLS.length; i++)
        {
            if(isMandatory(i))
            {
                this.visualLikePhotos.add(new EmptyMandatoryVisualLikePhoto((PhotoCell) photosContainer.findViewById(PHOTO_CELLS[i]),
                                         this.onClickListener));
            }
            else
            {
                this.visualLikePhotos.add(new EmptyNormalVisualLikePhoto((PhotoCell) photosContainer.findViewById(PHOTO_CELLS[i]),
                                         this.onClickListener));
            }
        }
    }

    /**
     * Positions 0, 1 and 2 are mandatory; positions 3 and 4 are not.
     */
    private boolean isMandatory(int position)
    {
        return position < 3;
    }
}

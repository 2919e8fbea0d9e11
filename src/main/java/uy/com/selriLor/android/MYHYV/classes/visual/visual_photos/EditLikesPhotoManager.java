/*
 * Builds the five like cells for a profile whose likes can be edited. initializeViewsWithLikesData
 * places each selected like, in list order, into the next free cell as an icon or a photo, all
 * wired to the shared click listener, and fullFillEmptyViews then pads the rest. When the manager
 * was built as editable, the first padded cell is an empty add cell and the others are hidden;
 * otherwise all padded cells are hidden. setEditableMode later toggles the edit state of the
 * filled cells only.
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
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.BaseLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.EmptyNormalVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.IconVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.ImageVisualLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.InvisibleLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.OnVisualLikePhotoClickListener;

public class EditLikesPhotoManager extends LikesPhotoManager
{
    /**
     * Fixed at construction and read only by fullFillEmptyViews; setEditableMode does not change
     * it.
     */
    private boolean editable;

    public EditLikesPhotoManager(Context context, PhotoDrawer photoDrawer, boolean editable,
                                 OnVisualLikePhotoClickListener onClickListener)
    {
        super(context, photoDrawer, onClickListener);
        this.editable = editable;
    }

    @Override
    public void initializeViewsWithLikesData(View photosContainer, ArrayList<LikeCategory> likes)
    {
        Iterator<LikeCategory> likesIterator = likes.iterator();

        // Any earlier cell list is replaced, so cells built by a previous call are no longer drawn
        // by drawViews.
        this.visualLikePhotos = new ArrayList<>();

        int likesVisualPosition = 0;

        // Unselected likes are skipped without using a cell, and once five cells are filled the
        // remaining likes are ignored.
        while (likesIterator.hasNext() && likesVisualPosition < PHOTO_CELLS.length)
        {
            LikeCategory like = likesIterator.next();

            PhotoCell currentPhotoCell = (PhotoCell) photosContainer.findViewById(PHOTO_CELLS[likesVisualPosition]);

            // The like id is a numeric string parsed to look up its drawable and label, and
            // Integer.parseInt throws NumberFormatException if it is not numeric. A like without a
            // photo shows its category icon and one with a photo shows the image; both are built
            // with false as the mandatory flag.
            if (like.isSelected() && like.getPhoto() == null)
            {
                this.visualLikePhotos.add(new IconVisualLikePhoto(currentPhotoCell, false,
                                                                  LikeResources.getBigDrawableId(Integer.parseInt(like.getId())),
                                                                  getContext().getString(LikeResources.getStringId(Integer.parseInt(like.getId()))), onClickListener));
                likesVisualPosition++;
            }
            else if (like.isSelected() && like.getPhoto() != null)
            {
                this.visualLikePhotos.add(new ImageVisualLikePhoto(currentPhotoCell, false, like.getPhoto(),
                                                                   getContext().getString(LikeResources.getStringId(Integer.parseInt(like.getId()))), onClickListener));
                likesVisualPosition++;
            }
        }

        // likesVisualPosition now equals the number of filled cells, so padding starts right after
        // them.
        fullFillEmptyViews(photosContainer, likesVisualPosition);
    }

    /**
     * Empty and invisible cells are left as they are; only image and icon cells receive the new
     * mode.
     */
    public void setEditableMode(boolean editableMode)
    {
        for(BaseLikePhoto visualLikePhoto : this.visualLikePhotos)
        {
            if(visualLikePhoto instanceof ImageVisualLikePhoto)
            {
                ((ImageVisualLikePhoto) visualLikePhoto).setInEditableMode(editableMode);
            }
            else if(visualLikePhoto instanceof IconVisualLikePhoto)
            {
                ((IconVisualLikePhoto) visualLikePhoto).setInEditableMode(editableMode);
            }
        }
    }

    private boolean isEditable()
    {
        return editable;
    }

    protected void fullFillEmptyViews(View photosContainer, int startingPosition)
    {
        boolean isFirstEmpty = true;

        // Example with two likes and editable true: position 2 becomes the empty add cell and
        // positions 3 and 4 are invisible. With five likes the loop does not run.
        for (int i = startingPosition; i < PHOTO_CELLS.length; i++)
        {
            if(isFirstEmpty && isEditable())
            {
                this.visualLikePhotos.add(new EmptyNormalVisualLikePhoto((PhotoCell) photosContainer.findViewById(PHOTO_CELLS[i]),
                                                                  onClickListener));
                isFirstEmpty = false;
            }
            else
            {
                this.visualLikePhotos.add(new InvisibleLikePhoto((PhotoCell) photosContainer.findViewById(PHOTO_CELLS[i])));
            }
        }
    }
}

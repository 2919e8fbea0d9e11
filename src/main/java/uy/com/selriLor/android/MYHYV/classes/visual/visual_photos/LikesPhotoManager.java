/*
 * Shared base for the like-photo grids: it holds the five cell ids, the context, the drawer and
 * the click listener, and keeps the list of cell objects that a subclass builds. Either
 * initializeEmptyViews or initializeViewsWithLikesData has to run before drawViews, since only
 * they create that list.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.visual_photos;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.photo_drawer.PhotoDrawer;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.BaseLikePhoto;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.OnVisualLikePhotoClickListener;

public abstract class LikesPhotoManager
{
    /**
     * This order is the fill order used by both initializers, and its length of five bounds every
     * loop over cells.
     */
    protected static final int[] PHOTO_CELLS = new int[] { R.id.like_photo_1, R.id.like_photo_2, R.id.like_photo_3, R.id.like_photo_4, R.id.like_photo_5 };

    private Context context;

    protected PhotoDrawer photoDrawer;
    protected List<BaseLikePhoto> visualLikePhotos;
    protected OnVisualLikePhotoClickListener onClickListener;

    protected LikesPhotoManager(Context context, PhotoDrawer photoDrawer, OnVisualLikePhotoClickListener onClickListener)
    {
        this.context = context;
        this.photoDrawer = photoDrawer;
        this.onClickListener = onClickListener;
    }

    public void initializeEmptyViews(View photosContainer)
    {
        this.visualLikePhotos = new ArrayList<>();
        // Starts padding at position zero, so every cell gets the subclass's empty treatment.
        fullFillEmptyViews(photosContainer, 0);
    }

    public void drawViews()
    {
        for(BaseLikePhoto visualLikePhoto : this.visualLikePhotos)
        {
            // The drawer is called once per cell object, in list order, together with that
            // object's cell.
            photoDrawer.drawImageIfMatchesDrawer(visualLikePhoto, visualLikePhoto.getPhotoCell());
        }
    }

    public Context getContext()
    {
        return context;
    }

    protected abstract void fullFillEmptyViews(View photosContainer, int startingPosition);

    abstract public void initializeViewsWithLikesData(View photosContainer, ArrayList<LikeCategory> likes);
}

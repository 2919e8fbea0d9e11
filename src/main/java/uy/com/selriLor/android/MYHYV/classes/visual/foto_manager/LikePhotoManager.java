/*
 * Shows a profile's like photos in five thumbnail cells. Only likes that carry a photo take a
 * cell, in list order, and the first cell left over becomes addImageView. It then writes the
 * like-photo count into the title. Upload callbacks and the get-image cell do nothing here.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.foto_manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loremsolutions.utils.dialog.DialogManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfilePhotos;

public class LikePhotoManager extends PhotoManager{
    public LikePhotoManager(Activity activity, ProfilePhotos fragment, Profile profile, View root, DialogManager dialogManager) {
        super(fragment, profile, root, dialogManager);

    }

    @Override
    protected void populateImages(View root) {
        // Indices 0 to 4 give the fill order used by loadPhotosInViews and the delete icons in
        // EditableLikesPhotos.
        imageViews = new ArrayList<ImageView>();
        imageViews.add(0, extractImageViewFromCell(root, R.id.like_photo_1));
        imageViews.add(1, extractImageViewFromCell(root, R.id.like_photo_2));
        imageViews.add(2, extractImageViewFromCell(root, R.id.like_photo_3));
        imageViews.add(3, extractImageViewFromCell(root, R.id.like_photo_4));
        imageViews.add(4, extractImageViewFromCell(root, R.id.like_photo_5));


    }

    @Override
    protected ImageView extractImageViewFromCell(View root, int cellId) {
        // Assumes every cell id is present in root; a missing cell throws NullPointerException
        // here.
        return (ImageView)root.findViewById(cellId).findViewById(R.id.like_photo_thumbnail);
    }

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> generalErrors, Map<String, String> fieldErrors) {

    }

    @Override
    public void onPhotoUploaded(List<Photo> availablePhotos) {

    }

    @Override
    protected void loadPhotosInViews(Picasso imageLoader) {
        if (profile != null) {
            Iterator<ImageView> viewIterator = imageViews.iterator();
            Iterator<LikeCategory> likeIterator = profile.getLikes().iterator();
            while (likeIterator.hasNext()) {
                LikeCategory like = likeIterator.next();
                if (like.getPhoto() != null) {
                    ImageView img = viewIterator.next();
                    imageLoader.load(like.getPhoto()).into(img);
                }
            }
            // With two photo likes, cells 1 and 2 are filled and cell 3 becomes addImageView; with
            // five, none is left and addImageView stays null.
            if (viewIterator.hasNext()) {
                addImageView = viewIterator.next();
            }
            // The title is only set while the fragment has a view, so a load before or after view
            // creation skips it.
            if (fragment.getView() != null) {
                TextView title = (TextView) fragment.getView().findViewById(R.id.topLikePhotoTitle);
                title.setText(String.format(fragment.getResources().getString(R.string.profile_like_photos_text, profile.getLikePhotosAmount())));
            }

        }
    }

    @Override
    protected void showGetImageCell(Picasso imageLoader) {
        //Nothing to do
    }

    @Override
    protected void clearView() {
        // Clears images and listeners so cells left over from an earlier load do not keep old
        // photos or actions.
        if (photocontainer != null) {
            for (ImageView img : imageViews) {
                img.setImageDrawable(null);
                img.setOnClickListener(null);
            }
            addImageView = null;
        }
    }
}

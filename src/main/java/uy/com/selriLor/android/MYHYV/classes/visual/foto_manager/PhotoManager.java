/*
 * Base for the photo grids: it holds the profile, the fragment, the cell container and the dialog
 * manager, and defines loading as a fixed sequence of subclass steps. The constructor fills
 * imageViews through the subclass, and loadPhotos then clears, fills and, on the user's own
 * profile, adds the get-image cell.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.foto_manager;

import android.view.View;
import android.widget.ImageView;

import com.loremsolutions.utils.dialog.DialogManager;
import com.squareup.picasso.Picasso;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfilePhotos;

public abstract class PhotoManager  implements ProfilePhotoUploadCallback {

    protected Profile profile;
    protected List<ImageView> imageViews;
    protected ImageView addImageView;
    protected ProfilePhotos fragment;
    protected View photocontainer;
    protected DialogManager dialogManager;
    protected List<View> profilePictureIndicators;

    public PhotoManager(ProfilePhotos fragment, Profile profile, View photoContainer, DialogManager dialogManager) {
        this.profile = profile;
        this.fragment = fragment;
        this.dialogManager = dialogManager;
        photocontainer = photoContainer;
        // Called from the constructor, so the subclass override runs before the subclass's own
        // field initializers and constructor body.
        populateImages(photocontainer);
    }

    public void loadPhotos() {
        // Clearing first resets cells from an earlier load, so a shorter photo list leaves no
        // stale thumbnails.
        clearView();
        Picasso imageLoader = Picasso.with(fragment.getActivity());
        loadPhotosInViews(imageLoader);
        // The get-image cell appears only on the user's own profile, after the photos are placed.
        if (fragment.isMe()) {
            showGetImageCell(imageLoader);
        }
    }

    protected abstract void clearView();

    protected abstract void populateImages(View root);

    protected abstract ImageView extractImageViewFromCell(View root, int cellId);

    protected abstract void loadPhotosInViews(Picasso imageLoader);

    protected abstract void showGetImageCell(Picasso imageLoader);
}

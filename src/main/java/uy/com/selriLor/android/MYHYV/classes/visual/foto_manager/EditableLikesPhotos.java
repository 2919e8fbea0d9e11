/*
 * Adds an edit mode to the like-photo grid. setEditable shows a delete icon on each cell that
 * holds a like photo and makes the cell open a confirm dialog. Confirming starts a delete request
 * behind a loading dialog; success removes the like from the profile and notifies the fragment,
 * and failure hands the errors to the fragment. setNormal and setRefreshNormal hide the icons
 * again, and setRefreshNormal also reloads with a new profile.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.foto_manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.loremsolutions.utils.dialog.DialogManager;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.LikePhotoDeleteConfirmDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikePhotoDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LikePhotoDeleteRequest;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfilePhotos;

public class EditableLikesPhotos extends LikePhotoManager implements LikePhotoDeleteCallback, LikePhotoDeleteDialogCallback {
    private List<View> removeIcons;

    public EditableLikesPhotos(Activity activity, ProfilePhotos fragment, Profile profile, View photocontainer, DialogManager dialogManager) {
        super(activity, fragment, profile, photocontainer, dialogManager);
        // Registers the confirm dialog with this object as its callback, so
        // onLikePhotoDeleteConfirm runs when the user confirms.
        dialogManager.addDialogBuilder(new LikePhotoDeleteConfirmDialogBuilder(this));
    }

    /**
     * Rebuilt on each call. The five positions follow the thumbnail order in
     * LikePhotoManager.populateImages, so icon n belongs to thumbnail n; a cell missing from root
     * leaves a null entry.
     */
    public void populateDeleteImages(View root) {
        removeIcons = new ArrayList<>();

        removeIcons.add(extractDeleteIconFromCell(root, R.id.like_photo_1));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.like_photo_2));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.like_photo_3));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.like_photo_4));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.like_photo_5));
    }

    public void setEditable() {
        populateDeleteImages(photocontainer);
        setRemoveOptionInCells();
    }

    public void setNormal() {
        clearDeleteIcons();
        for (ImageView currView : imageViews) {
            currView.setOnClickListener(null);
        }
    }

    public void setRefreshNormal(Profile profile) {
        this.profile = profile;
        clearDeleteIcons();
        loadPhotos();
    }
    private ImageView extractDeleteIconFromCell(View root, int cellId) {
        View parent = root.findViewById(cellId);
        return (parent != null) ? (ImageView)parent.findViewById(R.id.profile_photo_delete_icon) : null;
    }

    /**
     * Likes without a photo are skipped and use no cell, as in loadPhotosInViews. With likes [A
     * photo, B none, C photo], A takes cell 1 and C cell 2. More than five photo likes run the
     * iterators out and throw NoSuchElementException.
     */
    private void setRemoveOptionInCells() {
        if (profile != null) {
            View.OnClickListener listener = getCellDeleteListener();
            Iterator<View> removeIterator = removeIcons.iterator();
            Iterator<LikeCategory> photos = profile.getLikes().iterator();
            Iterator<ImageView> views = imageViews.iterator();
            while (photos.hasNext()) {
                LikeCategory currPhoto = photos.next();
                if (currPhoto.getPhoto() != null) {
                    ImageView currView = views.next();
                    removeIterator.next().setVisibility(View.VISIBLE);
                    // The tag carries the like to the click listener, which reads it back to fill
                    // the dialog data.
                    currView.setTag(currPhoto);
                    currView.setOnClickListener(listener);
                }
            }
        }
    }

    private View.OnClickListener getCellDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikeCategory photo = (LikeCategory)view.getTag();
                DialogData dialogData = new DialogData();
                dialogData.putData("photo_to_delete",photo);
                dialogManager.showDialog(R.id.dialog_like_photo_delete_confirm, dialogData);
            }
        };
    }

    /**
     * Does nothing before the first setEditable, while the list is still null.
     */
    private void clearDeleteIcons() {
        if (removeIcons != null) {
            for (View currView : removeIcons) {
                currView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> generalErrors, Map<String, String> fieldErrors) {
        // Closes the loading dialog shown by deletePhoto before the fragment reports the errors.
        dialogManager.removeCurrentDialog();
        fragment.handleRequestErrors(status, generalErrors, fieldErrors);
    }

    @Override
    public void onPhotoDeleted(LikeCategory deletedLikePhoto) {
        dialogManager.removeCurrentDialog();
        Toast.makeText(fragment.getActivity(), R.string.photo_deleted_ok, Toast.LENGTH_SHORT).show();
        clearDeleteIcons();
        // The list from the profile is edited and then set back. indexOf must find the deleted
        // like, because index -1 would make remove throw.
        List<LikeCategory> likes = profile.getLikes();
        int pos = likes.indexOf(deletedLikePhoto);
        deletedLikePhoto.setPhoto(null);
        deletedLikePhoto.setId(null);
        likes.remove(pos);
        profile.setLikes(likes);
        // Lets the fragment redraw from the changed profile.
        fragment.notifyProfileHasChanged();
    }

    private void deletePhoto(LikeCategory photo) {
        // A null photo is ignored, with no loading dialog and no request.
        if (photo != null) {
            dialogManager.showLoadingDialog(R.string.profile_loading_delete_photo);
            LikePhotoDeleteRequest request = new LikePhotoDeleteRequest(fragment.getActivity(), this, photo);
            request.start();
        }
    }
    @Override
    public void onLikePhotoDeleteConfirm(LikeCategory likePhoto) {
        deletePhoto(likePhoto);
    }
}

/*
 * Adds an edit mode to the eight-cell profile photo grid. setEditable hides the add-photo cell and
 * the picture indicators, then shows a delete icon on each photo cell and makes it open a confirm
 * dialog. Confirming starts a delete request behind a loading dialog. The success callback
 * replaces the profile's photos with the list it receives, and failure passes the errors to the
 * fragment. setNormal and setRefreshNormal bring back the add cell and hide the icons.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.foto_manager;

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
import uy.com.selriLor.android.MYHYV.classes.dialog.PhotoDeleteConfirmDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.PhotoDeleteDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfilePhotoDeleteRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfilePhotos;

public class EditableProfilePhotos extends ProfilePhotoManager implements ProfilePhotoDeleteCallback, PhotoDeleteDialogCallback{
    private List<View> removeIcons;

    public EditableProfilePhotos(ProfilePhotos fragment, Profile profile, View photocontainer, DialogManager dialogManager, PhotoPicker photoPicker) {
        super(fragment, profile, photocontainer, dialogManager, photoPicker);
        dialogManager.addDialogBuilder(new PhotoDeleteConfirmDialogBuilder(this));
    }

    /**
     * Eight positions, in the same cell order as the thumbnails, so icon n sits over photo n; a
     * missing cell gives a null entry.
     */
    public void populateDeleteImages(View root) {
        removeIcons = new ArrayList<>();

        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_1));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_2));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_3));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_4));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_5));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_6));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_7));
        removeIcons.add(extractDeleteIconFromCell(root, R.id.profile_photo_8));

    }

    public void setEditable() {
        clearProfileMark();clearPictureIndicator();
        populateDeleteImages(photocontainer);
        setRemoveOptionInCells();
    }

    /**
     * Listeners are cleared before restoreProfileMark runs, so the pick-image action set there
     * survives even if the add view is one of imageViews.
     */
    public void setNormal() {
        for (ImageView currView : imageViews) {
            currView.setOnClickListener(null);
        }
        restoreProfileMark();
        clearDeleteIcons();
    }

    /**
     * Swaps in the new profile before loadPhotos, which reads it.
     */
    public void setRefreshNormal(Profile profile) {
        this.profile = profile;
        restoreProfileMark();
        clearDeleteIcons();
        loadPhotos();
    }
    private ImageView extractDeleteIconFromCell(View root, int cellId) {
        View parent = root.findViewById(cellId);
        return (parent != null) ? (ImageView)parent.findViewById(R.id.profile_photo_delete_icon) : null;
    }

    /**
     * Hides the add-photo cell in edit mode so it cannot be tapped to pick an image.
     */
    protected void clearProfileMark() {
        if (addImageView != null) {
            addImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the add cell again and reattaches its pick-image action.
     */
    protected void restoreProfileMark() {
        if (addImageView != null) {
            addImageView.setVisibility(View.VISIBLE);
            setPickImageActionToView(addImageView);
        }
    }
    /**
     * Unlike the like grid, every photo takes a cell: three photos put icons and listeners on
     * cells 1 to 3. More than eight photos run the icon and view iterators out and throw
     * NoSuchElementException.
     */
    private void setRemoveOptionInCells() {
        if (profile != null) {
            View.OnClickListener listener = getCellDeleteListener();
            Iterator<View> removeIterator = removeIcons.iterator();
            Iterator<Photo> photos = profile.getPhotos().iterator();
            Iterator<ImageView> views = imageViews.iterator();
            while (photos.hasNext()) {
                Photo currPhoto = photos.next();
                View currRemoveView = removeIterator.next();
                ImageView currView = views.next();

                currRemoveView.setVisibility(View.VISIBLE);
                currView.setTag(currPhoto);
                currView.setOnClickListener(listener);

            }
        }
    }

    private View.OnClickListener getCellDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Photo photo = (Photo)view.getTag();
                DialogData dialogData = new DialogData();
                dialogData.putData("photo_to_delete",photo);
                dialogManager.showDialog(R.id.dialog_profile_photo_delete_confirm, dialogData);
            }
        };
    }

    private void clearDeleteIcons() {
        if (removeIcons != null) {
            for (View currView : removeIcons) {
                currView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> generalErrors, Map<String, String> fieldErrors) {
        dialogManager.removeCurrentDialog();
        fragment.handleRequestErrors(status, generalErrors, fieldErrors);
    }

    @Override
    public void onPhotoDeleted(List<Photo> availablePhotos) {
        dialogManager.removeCurrentDialog();
        // The toast is skipped if the fragment has no activity by the time the response arrives,
        // but the profile is still updated.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.photo_deleted_ok, Toast.LENGTH_SHORT).show();
        }
        clearDeleteIcons();
        // The received list replaces the photos on the fragment's profile, not on this object's
        // profile field.
        fragment.getProfile().setPhotos(availablePhotos);
        fragment.notifyProfileHasChanged();
    }

    /**
     * A null photo is ignored; otherwise the photo goes to start on the request, not to its
     * constructor.
     */
    private void deletePhoto(Photo photo) {
        if (photo != null) {
            dialogManager.showLoadingDialog(R.string.profile_loading_delete_photo);
            ProfilePhotoDeleteRequest request = new ProfilePhotoDeleteRequest(fragment.getActivity(), this);
            request.start(photo);
        }
    }

    @Override
    public void onPhotoDeleteConfirm(Photo photo) {
        deletePhoto(photo);
    }
}

/*
 * Fills the eight photo cells of the profile photos screen from a Profile, marks the profile
 * picture and turns the first free cell into an upload button. populateImages builds two parallel
 * lists, thumbnails and profile-picture icons, where index i of each belongs to the same cell.
 * loadPhotosInViews walks the profile's photos in order and pairs each one with the next cell. The
 * first cell left over is kept in addImageView, which showGetImageCell then fills with a
 * gender-based upload drawable and a click that opens the photo picker. clearView resets the
 * cells, drops addImageView and hides every icon, and upload success and request errors are handed
 * back to the ProfilePhotos fragment.
 */
package uy.com.selriLor.android.MYHYV.classes.visual.foto_manager;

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
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.profile.section.ProfilePhotos;

public class ProfilePhotoManager extends PhotoManager
{
    /**
     * Value passed to launchImagePickerOfChoose from the upload cell's click handler.
     */
    public static final int PROFILE_PHOTO_INVOKER = 2;
    /**
     * May be null, in which case the upload cell's click does nothing.
     */
    private PhotoPicker photoPicker;

    public ProfilePhotoManager(ProfilePhotos fragment, Profile profile, View photoContainer, DialogManager dialogManager,
                               PhotoPicker photoPicker)
    {
        super(fragment, profile, photoContainer, dialogManager);
        this.photoPicker = photoPicker;
    }

    @Override
    protected void populateImages(View photoContainer)
    {
        // The order of the adds fixes the cell order: photo i of the profile lands in
        // profile_photo_(i+1). An entry is null when its cell id is missing from the container.
        imageViews = new ArrayList<>();

        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_1));
        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_2));
        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_3));
        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_4));
        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_5));
        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_6));
        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_7));
        imageViews.add(extractImageViewFromCell(photoContainer,R.id.profile_photo_8));

        // Built from the same eight cell ids in the same order, so the indicator at index i
        // belongs to the thumbnail at index i; loadPhotosInViews advances both lists in lockstep.
        profilePictureIndicators = new ArrayList<>();

        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_1));
        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_2));
        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_3));
        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_4));
        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_5));
        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_6));
        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_7));
        profilePictureIndicators.add(extractProfilePictureIndicatorFromCell(photoContainer, R.id.profile_photo_8));
    }

    /**
     * Hides every profile-picture icon; loadPhotosInViews only ever turns icons on, so this is
     * what resets them between loads.
     */
    protected void clearPictureIndicator()
    {
        for(View view : profilePictureIndicators)
        {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Finds the cell by id, then the icon inside it, and returns null rather than failing when the
     * cell is absent.
     */
    protected View extractProfilePictureIndicatorFromCell(View photoContainer, int photoCellId)
    {
        View viewCell = photoContainer.findViewById(photoCellId);
        return viewCell != null ? viewCell.findViewById(R.id.profile_photo_profile_icon) : null;
    }

    @Override
    protected ImageView extractImageViewFromCell(View photoContainer, int photoCellId)
    {
        View viewCell = photoContainer.findViewById(photoCellId);
        return viewCell != null ? (ImageView) viewCell.findViewById(R.id.profile_photo_thumbnail) : null;
    }

    @Override
    protected void loadPhotosInViews(Picasso imageLoader)
    {
        if(profile != null)
        {
            Iterator<ImageView> viewIterator = imageViews.iterator();
            Iterator<Photo> photoIterator = profile.getPhotos().iterator();
            Iterator<View> profileIterator = profilePictureIndicators.iterator();

            // The loop is driven by the photo count, not the cell count. Example: three photos
            // fill cells 1 to 3 through Picasso and leave the view iterator pointing at cell 4.
            while (photoIterator.hasNext())
            {
                Photo currentPhoto = photoIterator.next();
                ImageView currentView = viewIterator.next();
                View currentIndicator = profileIterator.next();

                imageLoader.load(currentPhoto.getPath())
                        .into(currentView);

                // An icon is only switched on here, so icons left visible from an earlier load
                // stay on unless clearView ran first.
                if(currentPhoto.isProfilePicture())
                {
                    currentIndicator.setVisibility(View.VISIBLE);
                }
            }

            // The first cell after the last photo becomes the upload cell. With three photos that
            // is cell 4; with eight photos none is set and showGetImageCell then does nothing.
            if (viewIterator.hasNext())
            {
                addImageView = viewIterator.next();

            }

            // getView is null when the fragment has no view, and the title update is skipped in
            // that case.
            if(this.fragment.getView() != null)
            {
                TextView head = (TextView) this.fragment.getView().findViewById(R.id.topPhotoTitle);

                // The title text comes from the profile_photos_text string resource, with the
                // profile's photo amount as its format argument.
                head.setText(String.format(this.fragment.getResources().getString(R.string.profile_photos_text,profile.getPhotosAmount())));
            }
        }
    }

    @Override
    protected void showGetImageCell(Picasso imageLoader)
    {
        // Works on the cell stored by loadPhotosInViews, so it has an effect only after that call
        // has run and found a free cell.
        if(addImageView != null)
        {
            int resourceId;

            // Any gender other than MALE, including the FEMALE default from getUserGender, gets
            // the female upload drawable.
            if(getUserGender().equals(Gender.MALE))
            {
                resourceId = R.drawable.upload_male;
            }
            else
            {
                resourceId = R.drawable.upload_female;
            }

            addImageView.setImageResource(resourceId);
            setPickImageActionToView(addImageView);
        }
    }

    @Override
    protected void clearView()
    {
        // Guarded by the container field inherited from PhotoManager; when it is null nothing is
        // reset.
        if(photocontainer != null)
        {
            for (ImageView imageView: imageViews)
            {
                // Removing both the image and the listener means a former upload cell no longer
                // opens the picker once it is reused for a photo.
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
            }

            // Dropped so that showGetImageCell does nothing until the next loadPhotosInViews picks
            // a new free cell.
            this.addImageView = null;
            clearPictureIndicator();
        }
    }

    /**
     * Falls back to FEMALE when there is no profile or no personal info, so showGetImageCell still
     * has a value to compare in those cases.
     */
    private Gender getUserGender()
    {
        Gender gender;
        if(this.profile == null)
        {
            gender = Gender.FEMALE;
        }
        else
        {
            PersonalInfo personInfo = this.profile.getPersonalInfo();
            gender = (personInfo == null) ? Gender.FEMALE : personInfo.getGender();
        }

        return gender;
    }

    /**
     * The returned photo list is not used; the fragment is only told that the profile changed.
     */
    @Override
    public void onPhotoUploaded(List<Photo> availablePhotos)
    {
        fragment.notifyProfileHasChanged();
    }

    /**
     * Passes the status and both error collections to the fragment unchanged.
     */
    @Override
    public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> localErrors)
    {
        fragment.handleRequestErrors(status, globalErrors, localErrors);
    }

    protected void setPickImageActionToView(ImageView currentView)
    {
        currentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker field is read when the click happens, not when the listener is set.
                if(photoPicker != null)
                {
                    photoPicker.launchImagePickerOfChoose(PROFILE_PHOTO_INVOKER);
                }
            }
        });
    }

    public PhotoPicker getPhotoPicker()
    {
        return photoPicker;
    }
}

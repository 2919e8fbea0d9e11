/*
 * Runs the profile-photo step of the upload-info flow: the user picks an image, that image becomes
 * the profile's only photo, and the Next button uploads it before asking the activity to go to the
 * next step. The photo button asks the hosting UploadInfoActivity's picker to launch with
 * PROFILE_PHOTO_INVOKER. The result comes back through onPhotoTaken, which stores the image in the
 * shared user data and notifies the provider so that observer callbacks such as
 * onUserDataHasChanged can redraw. The loading dialog opened by uploadProfilePhoto is closed in
 * onPhotoUploaded, and request failures go to handleRequestErrors.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.upload_info_activity.UploadInfoActivity;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfilePhotoUploadRequest;

/**
 * this fragment is shown after an action with code "SETPHOTO" or "SETPHOTO_SETINTERESTS" is received.
 */
public class UploadInfoPhotoFragment extends UploadInfoBaseFragment implements ProfilePhotoUploadCallback
{

    /**
     * FragmentBuilder returns this tag for both SETPHOTO and SETPHOTO_SETINTERESTS, so both
     * actions find the same fragment instance.
     */
    public static final String UPLOAD_INFO_PHOTO_TAG = "upload_info_photo_tag";
    /**
     * The picker is launched with this request code and onPhotoTaken checks for it, so both uses
     * must stay equal or picked images are ignored.
     */
    public static final int PROFILE_PHOTO_INVOKER = 2;
    /**
     * Decorative illustration that onUserDataHasChanged swaps between the girl and guy drawables
     * by gender.
     */
    private ImageView thronistPhoto;
    private ImageView photoButton;
    private TextView nextButton;
    //callbacks
    private  View.OnClickListener onPhotoButtonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The cast assumes the host is UploadInfoActivity and throws ClassCastException
            // otherwise; when the activity has no picker, the tap does nothing.
            if(((UploadInfoActivity)getActivity()).getPhotoPicker()!=null)
            {
              ((UploadInfoActivity) getActivity()).getPhotoPicker().launchImagePickerOfChoose(PROFILE_PHOTO_INVOKER);
            }
        }
    };
    private  View.OnClickListener onNextButtonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The path string is parsed back into a Uri because the upload request reads the image
            // through the activity's content resolver.
            uploadProfilePhoto(Uri.parse(getUserAvailableData().getProfile().getProfilePhoto().getPath()));
        }
    };




    /**
     * Takes no arguments because the fragment reads all its data from the shared user data.
     */
    public static UploadInfoPhotoFragment newInstance()
    {
        return new UploadInfoPhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.uploadinfo_photo_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView, so getView() is already non-null and
        // the activity is attached for the casts in populateNextButton.
        mapViews(getView());
        populateViews();
    }

    private void mapViews(View view)
    {
        this.thronistPhoto = (ImageView) view.findViewById(R.id.upload_info_thronist_photo);
        this.photoButton = (ImageView) view.findViewById(R.id.upload_info_photo_upload_photo);
        this.nextButton = (TextView) view.findViewById(R.id.upload_info_photo_next_button);
    }

    private void populateViews()
    {
        photoButton.setOnClickListener(onPhotoButtonClick);
        populateNextButton();
    }

    private void populateNextButton()
    {
        nextButton.setOnClickListener(onNextButtonClick);
        // When the activity reports a further step, the button label reads "continue"; otherwise
        // it shows the accept label.
        if(((UploadInfoActivity) getActivity()).isThereNextStep())
        {
            nextButton.setText(R.string.upload_info_buttons_continue);
        }
        else
        {
            nextButton.setText(R.string.upload_info_buttons_accept_arrow);
        }
    }

    @Override
    public void onUserDataHasChanged()
    {
        // Only FEMALE selects the girl illustration; every other gender value falls through to the
        // guy drawable.
        if(getUserAvailableData().getProfile().getPersonalInfo().getGender()== Gender.FEMALE)
        {
            thronistPhoto.setImageResource(R.drawable.thronist_girl);
        }
        else
        {
            thronistPhoto.setImageResource(R.drawable.thronist_guy);
        }
        // With a non-empty path, Picasso loads the image asynchronously into the photo button and
        // Next is enabled. With an empty path, a gender-based anonymous placeholder is shown and
        // Next's enabled state is left unchanged.
        if(!getUserAvailableData().getProfile().getProfilePhoto().getPath().equals(""))
        {
            Picasso.with(getActivity()).load(getUserAvailableData().getProfile().getProfilePhoto().getPath()).into(photoButton);
            nextButton.setEnabled(true);
        }
        else
        {
            if(getUserAvailableData().getProfile().getPersonalInfo().getGender() == Gender.FEMALE)
            {
                photoButton.setImageResource(R.drawable.perfil_anonimo_chica);
            }
            else
            {
                photoButton.setImageResource(R.drawable.perfil_anonimo_chico);
            }
        }
    }
    @Override
    public void onPhotoTaken(int requestCode, Intent data)
    {
        // Results with any other request code, for example from the likes picker, are left for
        // other observers.
        if(requestCode == PROFILE_PHOTO_INVOKER)
        {
            Uri imageUri = getPhotoPicker().retrieveUploadedImage(data);
            if (imageUri != null)
            {
                ArrayList<Photo> photoList = new ArrayList<Photo>();
                // The new entry gets the id "1", and the whole photo list is replaced, so any
                // earlier photos are dropped from the local profile.
                photoList.add(new Photo(String.valueOf(1), imageUri.toString(),true,false));
                getUserAvailableData().getProfile().setPhotos(photoList);
                getUserAvailableDataProvider().notifyProfileHasChanged();//update UI with the new taken photo
            }
        }
    }
    //Server requests
    public void uploadProfilePhoto(Uri imageUri)
    {
        // The dialog is opened before the request starts so that onPhotoUploaded always has a
        // dialog to remove.
        getDialogManager().showLoadingDialog(R.string.profile_loading_upload_photo);
        ProfilePhotoUploadRequest request = new ProfilePhotoUploadRequest(getActivity(), this);
        request.start(getActivity().getContentResolver(), imageUri);
    }

    @Override
    public void onPhotoUploaded(List<Photo> photoList)
    {
        getDialogManager().removeCurrentLoadingDialog();
        // The server's photo list overwrites the locally built single-entry list before the
        // activity moves on.
        getUserAvailableData().getProfile().setPhotos(photoList);
        ((UploadInfoActivity)getActivity()).goToNextStep();
    }
    @Override
    public void onRequestFailed(ErrorStatus errorStatus, List<String> errorList, Map<String, String> fieldsWithErrors)
    {
        handleRequestErrors(errorStatus, errorList, fieldsWithErrors);
    }

    @Override
    public boolean onBackPressed()
    {
        return false ;
    }
}

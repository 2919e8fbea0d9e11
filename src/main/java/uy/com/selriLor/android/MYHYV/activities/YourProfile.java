package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.ProfileActivityBase;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfilePhotoUploadRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.classes.visual.foto_manager.ProfilePhotoManager;
import uy.com.selriLor.android.MYHYV.fragments.profile.ProfileMainFragment;

/**
 * Shows the user's own profile, opens a given panel on request and uploads a new profile photo.
 */
public class YourProfile extends ProfileActivityBase {

    public static final String LOAD_FRAGMENT_EXTRA = "load_fragment_extra";

    private ProfileMainFragment profileMainFragment;

    private String fragmentToLoadTag;

    /**
     * Prevents a second upload from starting while one is running. Both upload callbacks reset it.
     */
    boolean photoUploadInProgress = false;

    /**
     * Profile photo upload callback
     */
    private ProfilePhotoUploadCallback uploadCallback = new ProfilePhotoUploadCallback(){

        @Override
        public void onRequestFailed(ErrorStatus errorStatus, List<String> globalErrors, Map<String, String> fieldsWithErrors) {
            photoUploadInProgress = false;
            getDialogManager().removeCurrentLoadingDialog();
            handleRequestErrors(errorStatus, globalErrors, fieldsWithErrors);
        }

        @Override
        public void onPhotoUploaded(List<Photo> photoList) {
            photoUploadInProgress = false;

            getDialogManager().removeCurrentLoadingDialog();
            getProfile().setPhotos(photoList);
            notifyProfileHasChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker is created and restored before super.onCreate, so anything reached from there
        // finds it with its saved state.
        this.photoPicker = new PhotoPicker(this);
        if (savedInstanceState != null) {
            this.photoPicker.restoreStatus(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        photoPicker.saveStatus(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.profile_screen_title);
    }

    /**
     *
     * Goes to the profile fragment that the user should see initially. It only has effect if the name of
     * the desired profile fragment has been provided in LOAD_FRAGMENT_EXTRA extra argument.
     */
    public void forwardUserToProfileFragmentIfRequired() {
        // An intent extra takes precedence over fragmentToLoadTag. Reading it removes it, so it
        // applies only once.
        String initialFragmentTag = this.getFragmentToLoadFromIntentIfAvailable();

        // First try with the intent extras. If it would be null try with the local tag
        // because notifyProfileHasChanged has been called in the middle of an specific action.
        initialFragmentTag = initialFragmentTag != null ? initialFragmentTag : this.fragmentToLoadTag;

        if (initialFragmentTag != null) {

            // Open the panel as long as it is not already open
            if (!initialFragmentTag.equals(this.profileMainFragment.getProfileCurrentActiveFragmentTag())) {
                if (initialFragmentTag.equals("PROFILE_INFO")) {
                    this.profileMainFragment.openProfilePanel();
                }
                else if (initialFragmentTag.equals("PROFILE_PHOTOS")) {
                    this.profileMainFragment.openPhotosPanel();
                }
                else if (initialFragmentTag.equals("PROFILE_TICKET")) {
                    this.profileMainFragment.openTicketPanel();
                }
            }

            // Cleared so later profile changes don't open the panel again.
            this.fragmentToLoadTag = null;
        }

    }

    /**
     *
     * If the intent also contains a value for LOAD_FRAGMENT_EXTRA then return it. Otherwise return null.
     * @return Null if there is no fragment to load. The tag of the fragment to load otherwise.
     */
    private String getFragmentToLoadFromIntentIfAvailable() {
        if (this.getIntent().getExtras() != null) {
            String initialFragmentTag = this.getIntent().getExtras().getString(LOAD_FRAGMENT_EXTRA);
            if (initialFragmentTag != null) {
                // getExtras() returns a copy, so the extra has to be removed from the intent itself
                this.getIntent().removeExtra(LOAD_FRAGMENT_EXTRA);
                return initialFragmentTag;
            }
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order: base handling first, then the photo upload, then the billing fragment.
        super.onActivityResult(requestCode, resultCode, data);

        // Handle onActivityResulr and forward tot he corresponding tab
        handleOnActivityResultAndForwardToRequestFragment(requestCode, resultCode, data);

        // Forward the onActivity result callback to the billing fragment
        forwardToBillingFragmentIfPresent(requestCode, resultCode, data);
    }

    /**
     *
     * Forward the onActivityResult callback to the corresponding fragments.
     * @param requestCode The request code
     * @param resultCode  The request result
     * @param data The data returned by the latest request
     */
    private void handleOnActivityResultAndForwardToRequestFragment(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Profile photo upload request
            case ProfilePhotoManager.PROFILE_PHOTO_INVOKER:
                this.uploadProfilePhoto(requestCode, resultCode, data);
                break;
        }
    }

    /**
     *
     * If there is an instance of the Billing fragment the activity result will be forwarded to it.
     * @param requestCode The request code parameter
     * @param resultCode The result of the activity request
     * @param data The data returned by the activity request.
     */
    private void forwardToBillingFragmentIfPresent(int requestCode, int resultCode, Intent data) {
        // The billing fragment receives every result, whatever its request code.
        Fragment billingFragment = profileMainFragment.getChildFragmentManager().findFragmentByTag("PROFILE_TICKET");
        if (billingFragment != null) {
            billingFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     *
     * Upload the profile photo
     * @param requestCode The request code from the activity result
     * @param resultCode The result of the activity result
     * @param data The data returned by the take photo activity
     */
    private void uploadProfilePhoto(int requestCode, int resultCode, Intent data) {

        // Cancelled results and results arriving during an upload are ignored.
        if (resultCode == RESULT_OK && !photoUploadInProgress) {
            Uri imageUri = this.photoPicker.retrieveUploadedImage(data);
            if (imageUri != null) {
                // Set before the upload so the photos panel opens when notifyProfileHasChanged
                // runs after the upload finishes.
                fragmentToLoadTag = "PROFILE_PHOTOS";
                this.getDialogManager().showLoadingDialog(R.string.profile_loading_upload_photo);
                ProfilePhotoUploadRequest profilePhotoUploadRequest = new ProfilePhotoUploadRequest(this, this.uploadCallback);
                profilePhotoUploadRequest.start(this.getContentResolver(), imageUri);
                // The flag is set only when a request was actually started. A null image URI
                // leaves it false.
                photoUploadInProgress = true;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Person getPerson() {
        // Not in use
        return null;
    }

    @Override
    protected Fragment getContentFragment() {
        this.profileMainFragment = ProfileMainFragment.newInstance();
        return profileMainFragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. Default back behaviour runs only when it returns false.
        if (!this.profileMainFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public ArrayList<Person> getPeople() {
        // Not used
        return null;
    }

    @Override
      public void notifyProfileHasChanged() {
        super.notifyProfileHasChanged();
        // Runs after the base handling, so the panel opens against the updated profile.
        forwardUserToProfileFragmentIfRequired();
    }
}

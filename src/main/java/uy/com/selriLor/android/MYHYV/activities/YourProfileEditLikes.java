/*
 * Hosts the screen for editing a profile's likes, with a new EditLikesInfo fragment as its content
 * and a LikePhotoPicker for choosing photos. The profile comes from the PROFILE_PARAMETER intent
 * extra in onCreate, or from saved state if the extra gave none. The picker's status and the
 * profile are saved and restored together, so both survive the activity being recreated. When a
 * like photo is picked successfully, the image Uri and the slot position held by the picker are
 * passed to the fragment's addUploadedPhoto. The profile and the picker can be read through public
 * getters.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.profile.edit.EditLikesInfo;

public class YourProfileEditLikes extends DrawerActivity {

    /**
     * Edit likes profile parameter key
     */
    public static final String PROFILE_PARAMETER				= "profile_edit_likes_profile_parameter";


    /* Profile fields */
    protected EditLikesInfo editLikesInfoFragment;
    /**
     * Null until it is set from the intent extra, from saved state, or through setProfile.
     */
    protected Profile profile;
    /**
     * Created as a LikePhotoPicker in onCreate. The cast in the result handling depends on that.
     */
    protected PhotoPicker photoPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Initialize the profile
            Profile profile = (Profile) extras.get(PROFILE_PARAMETER);
            if (profile != null) {
                this.profile = profile;
            }
        }

        // The picker is created before super.onCreate, so it already exists when
        // onRestoreInstanceState later calls restoreStatus on it.
        this.photoPicker = new LikePhotoPicker(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.profile_edit_activity;
    }

    @Override
    protected Fragment getContentFragment() {
        this.editLikesInfoFragment = EditLikesInfo.newInstance();
        return editLikesInfoFragment;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The picker's status is restored whenever there is saved state, but the profile is
            // only taken from it when the intent gave none.
            this.photoPicker.restoreStatus(savedInstanceState);

            if (this.profile == null) {
                this.profile = savedInstanceState.getParcelable(PROFILE_PARAMETER);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The picker's status is written on every save, while the profile is written only when it
        // is not null.
        this.photoPicker.saveStatus(outState);

        if (this.profile != null) {
            outState.putParcelable(PROFILE_PARAMETER, this.getProfile());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle onActivityResulr and forward to the corresponding fragment
        this.handleOnActivityResultAndForwardToRequestFragment(requestCode, resultCode, data);
    }

    /**
     *
     * Forward the onActivityResult callback to the corresponding fragments.
     * @param requestCode The request code
     * @param resultCode  The request result
     * @param data The data returned by the latest request
     */
    private void handleOnActivityResultAndForwardToRequestFragment(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, and any request code other than
        // LIKE_PHOTO_INVOKER falls through to the default case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Like photo upload request
                case LikePhotoPicker.LIKE_PHOTO_INVOKER:
                    Uri imageUri = this.photoPicker.retrieveUploadedImage(data);
                    // The target slot is read from the picker's own state, not from the result
                    // intent.
                    int position = ((LikePhotoPicker)this.photoPicker).retrievePosition();
                    this.editLikesInfoFragment.addUploadedPhoto(position, imageUri);
                    break;
                    
                default:break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always navigates to the profile photos screen through the helper, and never uses
        // the default back handling.
        ActivityNavigationHelper.goToYourProfilePhotos(this);
    }

    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.profile_screen_title);
    }

    @Override
    protected Intent getUpButtonIntent() {
        return null;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public PhotoPicker getPhotoPicker() {
        return photoPicker;
    }
}

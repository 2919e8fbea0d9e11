/*
 * Multi-step profile completion screen. StatusManager owns the current Action and the
 * UserAvailableData, picks the fragment each action needs, and saves or restores both with the
 * instance state; this activity puts that fragment into content_frame and either moves to the next
 * step or finishes. Step fragments register as UserAvailableDataObserver and are told when the
 * profile arrives from ProfileInfoRequest and when a photo picker returns. A step that shows the
 * likes editor sets onEditLikeStatus and registers a ProfileOnBackHandler, so Back stays inside
 * it.
 */
package uy.com.selriLor.android.MYHYV.activities.upload_info_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.DialogActivity;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileOnBackHandler;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.FragmentBuilder;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.PhotoManager;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.StatusManager;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.UserAvailableData;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.UserAvailableDataObserver;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.UserAvailableDataProvider;

/**
 * Wizard opened when the server asks for missing profile data: it shows the step for the action
 * received in ACTION_PARAMETER, loads the user's profile for its fragments and finishes after the
 * last step.
 */
public class UploadInfoActivity extends DialogActivity implements UserAvailableDataProvider, ProfileInfoCallback {

    /**
     * Intent extra holding the Action as text, read once in onCreate through Action.fromString.
     */
    public static final String ACTION_PARAMETER = "uploadInfo_action_parameter";

    private PhotoManager photoManager;
    private StatusManager statusManager;
    /**
     * Observers of profile and photo changes. It is a plain list, so an observer registered twice
     * is notified twice.
     */
    private List<UserAvailableDataObserver> observers = new ArrayList<UserAvailableDataObserver>();
    private ProfileOnBackHandler profileOnBackHandler;
    /**
     * Set by the likes step; only while it is true is Back offered to profileOnBackHandler.
     */
    private boolean onEditLikeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout with content_frame must exist before launchRequiredFragment replaces a
        // fragment into it.
        setContentView(R.layout.upload_info_activity);

        // Built before super.onCreate, because fragments restored there ask for the pickers.
        photoManager = new PhotoManager(this, new PhotoPicker(this), new LikePhotoPicker(this));
        statusManager = new StatusManager(photoManager);
        statusManager.setUploadInfoActivity(this);
        statusManager.setAction(Action.fromString(getIntent().getStringExtra(ACTION_PARAMETER)));

        super.onCreate(savedInstanceState);

        // A fresh start launches the step. After recreation, super.onCreate has already restored
        // the step fragment, so only the saved status is read back.
        if (savedInstanceState == null) {
            statusManager.launchRequiredFragment();
        } else {
            statusManager.restoreStatus(savedInstanceState);
        }

        // Checked after restoring, so a recreation with complete data sends no new request; the
        // answer comes back to onProfileInfoRetrieved or onRequestFailed.
        if (!statusManager.getUserAvailableData().isCompleted()) {
            new ProfileInfoRequest(this, this).start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the status that restoreStatus reads back in onCreate.
        statusManager.saveStatus(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.profile_screen_title);
    }

    @Override
    protected Intent getUpButtonIntent() {
        return null;
    }

    /**
     * Shows the fragment for the action; an action without a step leaves the wizard.
     */
    public void attachActionRequiredFragmentToLayout(Action action) {
        Fragment fragment = FragmentBuilder.getContentFragment(action);
        if (fragment == null) {
            finish();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag, from FragmentBuilder for the same action, names the step in the fragment
        // manager; replace drops the step shown before.
        transaction.replace(R.id.content_frame, fragment, FragmentBuilder.getContentFragmentTag(action));
        // commit throws IllegalStateException once onSaveInstanceState has run, so steps must be
        // changed before that.
        transaction.commit();
    }

    public boolean isThereNextStep() {
        return statusManager.isThereNextStep();
    }

    /**
     * After the photo of SETPHOTO_SETINTERESTS come the likes; after any other last step the wizard
     * finishes and the screen below takes over again.
     */
    public void goToNextStep() {
        if (statusManager.isThereNextStep()) {
            // SETINTERESTS is the only step that follows another; the action is set before
            // launchRequiredFragment picks the fragment from it.
            statusManager.setAction(Action.SETINTERESTS);
            statusManager.launchRequiredFragment();
        } else {
            finish();
        }
    }

    public void setOnEditLikeStatus(boolean onEditLikeStatus) {
        this.onEditLikeStatus = onEditLikeStatus;
    }

    /**
     * While the likes editor is shown, Back goes to its handler, which returns to the overview.
     */
    @Override
    public void onBackPressed() {
        // With the editor closed, no handler, or a handler returning false, Back falls through to
        // the default handling.
        if (onEditLikeStatus && profileOnBackHandler != null && profileOnBackHandler.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The pickers were launched from this activity, so their results arrive here and go to the
     * attached steps, which read them through the pickers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks notify nobody; requestCode lets each observer tell which picker the
        // result belongs to.
        if (resultCode == RESULT_OK) {
            notifyPhotoUploaded(requestCode, data);
        }
    }

    // ------------------------------------------------------------------------
    //            PROFILE REQUEST
    // ------------------------------------------------------------------------
    @Override
    public void onProfileInfoRetrieved(Profile profile) {
        // The likes are a copy, so the steps can change them without touching the profile.
        setUserAvailableData(new UserAvailableData(profile, new ArrayList<LikeCategory>(profile.getLikes())));
        // Observers registered before the profile arrived are told now; later ones read it through
        // getUserAvailableData.
        notifyProfileHasChanged();
    }

    @Override
    public void onRequestFailed(ErrorStatus errorStatus, List<String> errorBag, Map<String, String> fieldsError) {
        // Errors go unchanged to the shared handleRequestErrors, and the profile data stays as it
        // was.
        handleRequestErrors(errorStatus, errorBag, fieldsError);
    }

    // ------------------------------------------------------------------------
    //            USER AVAILABLE DATA PROVIDER
    // ------------------------------------------------------------------------
    @Override
    public void notifyPhotoUploaded(int requestCode, Intent data) {
        // Iterates a copy, since an observer may replace its fragment while being notified.
        for (UserAvailableDataObserver observer : new ArrayList<UserAvailableDataObserver>(observers)) {
            observer.onPhotoTaken(requestCode, data);
        }
    }

    @Override
    public LikePhotoPicker getLikesPhotoPicker() {
        return photoManager.getLikesPhotoPicker();
    }

    @Override
    public PhotoPicker getPhotoPicker() {
        return photoManager.getPhotoPicker();
    }

    @Override
    public void notifyProfileHasChanged() {
        // Copied before iterating for the same reason as in notifyPhotoUploaded.
        for (UserAvailableDataObserver observer : new ArrayList<UserAvailableDataObserver>(observers)) {
            observer.onUserDataHasChanged();
        }
    }

    @Override
    public void registerForUserDataChanges(UserAvailableDataObserver userAvailableDataObserver) {
        observers.add(userAvailableDataObserver);
    }

    @Override
    public void unregisterForUserDataChanges(UserAvailableDataObserver userAvailableDataObserver) {
        // Removes the first equal entry; removing an observer that was never registered does
        // nothing.
        observers.remove(userAvailableDataObserver);
    }

    @Override
    public void setUserAvailableData(UserAvailableData userAvailableData) {
        // Kept in StatusManager, which is where onCreate checks isCompleted after a restore.
        statusManager.setUserAvailableData(userAvailableData);
    }

    @Override
    public UserAvailableData getUserAvailableData() {
        return statusManager.getUserAvailableData();
    }

    @Override
    public void setProfileOnBackHandler(ProfileOnBackHandler profileOnBackHandler) {
        // Replaces any earlier handler, so the step that registers last receives Back.
        this.profileOnBackHandler = profileOnBackHandler;
    }

    /**
     * Clears the handler only if it is still the one given; a replaced step may detach after the
     * next one has registered.
     */
    @Override
    public void removeProfileOnBackHandler(ProfileOnBackHandler profileOnBackHandler) {
        if (this.profileOnBackHandler == profileOnBackHandler) {
            this.profileOnBackHandler = null;
        }
    }
}

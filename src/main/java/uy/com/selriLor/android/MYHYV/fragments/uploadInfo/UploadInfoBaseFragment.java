/*
 * Base for the upload-info steps. It binds each fragment to a host activity that must be a
 * UserAvailableDataProvider. On attach it registers the fragment as a data observer and as the
 * back handler, and on detach it undoes both. Subclasses reach the shared user data and the photo
 * pickers only through this provider, so those calls work only between onAttach and onDetach.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo;

import android.app.Activity;

import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.DialogManagerFragment;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileOnBackHandler;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.UserAvailableData;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.UserAvailableDataObserver;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.UserAvailableDataProvider;

public abstract class UploadInfoBaseFragment extends DialogManagerFragment
        implements UserAvailableDataObserver, ProfileOnBackHandler {

    /**
     * Holds the host activity under its provider type, set in onAttach and used by every accessor
     * below.
     */
    private UserAvailableDataProvider userAvailableDataProvider;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the provider fails at attach time with a
        // ClassCastException naming the activity.
        try {
            this.userAvailableDataProvider = (UserAvailableDataProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement ProfileProvider");
        }
        // Registration comes after the cast so the provider is known, and the provider can reach
        // this fragment from here on.
        this.userAvailableDataProvider.registerForUserDataChanges(this);
        this.userAvailableDataProvider.setProfileOnBackHandler(this);
    }

    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, so the provider drops this fragment while the
        // reference is still valid.
        this.userAvailableDataProvider.unregisterForUserDataChanges(this);
        this.userAvailableDataProvider.removeProfileOnBackHandler(this);
        super.onDetach();
    }

    protected UserAvailableDataProvider getUserAvailableDataProvider() {
        return userAvailableDataProvider;
    }

    protected UserAvailableData getUserAvailableData() {
        // Reads the provider on each call instead of caching, so every subclass sees the same
        // current data object.
        return this.userAvailableDataProvider.getUserAvailableData();
    }

    @Override
    public LikePhotoPicker getLikesPhotoPicker() {
        return userAvailableDataProvider.getLikesPhotoPicker();
    }

    @Override
    public PhotoPicker getPhotoPicker() {
        return userAvailableDataProvider.getPhotoPicker();
    }
}

/*
 * Edits the user's like categories in the upload-info flow. An EditLikesAdapter backs a list where
 * likes are checked and given photos. The save button checks the checked count, then sends the
 * saved and edited likes through LikesUpdateProcessor. On success the edited likes go into the
 * shared profile and UploadInfoLikesFragment replaces this screen, and on failure the loading
 * dialog is removed and errors go to handleRequestErrors. For photos, the adapter asks for a
 * confirm dialog, confirming launches the picker for that row, and onPhotoTaken stores the
 * returned image on that row.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.upload_info_activity.UploadInfoActivity;
import uy.com.selriLor.android.MYHYV.classes.adapters.EditLikesAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.EditLikesLessThanMinDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.EditLikesMoreThanMaxDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.LikePhotoAddConfirmDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoAddDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoShowAddDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogManager;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikesUpdateCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LikesUpdateProcessor;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.EditLikesStatusChangedListener;

public class UploadInfoEditLikesFragment extends UploadInfoBaseFragment
        implements EditLikesStatusChangedListener,
        LikePhotoShowAddDialogCallback,
        LikePhotoAddDialogCallback {

    /**
     * Tag under which UploadInfoLikesFragment places this fragment in content_frame.
     */
    public static final String UPLOAD_INFO_EDIT_LIKES_TAG = "upload_info_edit_likes_tag";
    /**
     * Likes picker taken from the host in onCreate and handed to the adapter, while onPhotoTaken
     * reads results through the provider's picker.
     */
    private LikePhotoPicker photoPicker;
    /**
     * Built in onCreate and attached to the list in onStart. It is the source of the checked count
     * and of the edited likes sent on save.
     */
    private EditLikesAdapter editLikesAdapter;

    /**
     * Bound in onActivityCreated, once the view exists.
     */
    private TextView saveButton;

    // ------------------------------------------------------------------------
    //            STATIC BUILDERS
    // ------------------------------------------------------------------------
    public static UploadInfoEditLikesFragment newInstance() {
        return new UploadInfoEditLikesFragment();
    }

    // ------------------------------------------------------------------------
    //            FRAGMENT CYCLE
    // ------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.uploadinfo_edit_likes_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Confirm add photo dialog
        this.getDialogManager()
                .addDialogBuilder(new LikePhotoAddConfirmDialogBuilder(this));
        // Likes count limit dialogs
        this.getDialogManager()
                .addDialogBuilder(new EditLikesLessThanMinDialogBuilder());
        this.getDialogManager()
                .addDialogBuilder(new EditLikesMoreThanMaxDialogBuilder());

        // getActivity already works here because onAttach has run, and the host must be an
        // UploadInfoActivity or the cast throws.
        this.photoPicker = ((UploadInfoActivity) this.getActivity()).getLikesPhotoPicker();

        // Adapter
        this.editLikesAdapter = new EditLikesAdapter(this.getActivity(), this.photoPicker, this);
        // The adapter reports check changes through onStatusChanged, which copies them into the
        // shared user data.
        this.editLikesAdapter.setEditLikesStatusChangedListener(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ((UploadInfoActivity) this.getActivity()).setOnEditLikeStatus(true);
        // Save button
        initializeSaveButton();

        // Starts from the shared likes list, which onStatusChanged keeps in step with the adapter,
        // not from the profile's saved likes.
        if (this.getUserAvailableData().getLikes() != null) {
            this.editLikesAdapter.setLikes(this.getUserAvailableData().getLikes());
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The adapter is attached in onStart, so each return to visibility binds the list again.
        ListView editLikesListView = (ListView) this.getView().findViewById(R.id.edit_likes_listview);
        editLikesListView.setAdapter(this.editLikesAdapter);

        HelpDialogManager helpDialogManager = new HelpDialogManager(this.getActivity());
        // HelpDialogManager decides whether the likes-edit help screen still needs to be shown.
        helpDialogManager.showHelpScreenDialogIfNeeded(HelpDialogManager.HELP_SCREEN_LIKES_EDIT);

        super.onStart();
    }

    public void initializeSaveButton() {
        this.saveButton = (TextView) this.getView().findViewById(R.id.upload_info_edit_likes_save_button);
        this.saveButton.setOnClickListener(this.onSaveClickListener);
    }

    public void onSaveButtonClick() {
        // Accepted range is 3 to 5 checked likes inclusive: 2 shows the minimum dialog, 6 the
        // maximum dialog, and 4 saves once the profile is loaded.
        if (this.editLikesAdapter.getNumberOfLikesChecked() < 3) {
            this.getDialogManager().showDialog(R.id.dialog_edit_like_less_than_min);
        } else if (this.editLikesAdapter.getNumberOfLikesChecked() > 5) {
            this.getDialogManager().showDialog(R.id.dialog_edit_like_more_than_max);
        } else if (this.getUserAvailableData().getProfile() != null) {
            // This loading dialog is removed by either outcome of likesUpdateCallback.
            this.getDialogManager().showLoadingDialog(R.string.profile_loading_save_likes);
            LikesUpdateProcessor processor = new LikesUpdateProcessor(this.getActivity(),
                    this.likesUpdateCallback,
                    this.getActivity().getContentResolver());
            // Passes the profile's saved likes and the adapter's edited likes, and the result
            // arrives on likesUpdateCallback.
            processor.processLikes(this.getUserAvailableData().getProfile().getLikes(),
                    this.editLikesAdapter.getLikes());
        }
    }


    /**
     * Used by both back and a successful save. It replaces this screen with a fresh likes
     * overview, clears the host's edit flag and tells the provider the profile changed so
     * observers redraw.
     */
    public void closeFragment() {
        Fragment fragment = UploadInfoLikesFragment.newInstance();

        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        // Slides right on the way out, the reverse of the left slide that
        // startUpdateInfoEditLikesFragment uses on the way in.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_transition_slide_right_enter, R.anim.fragment_transition_slide_right_exit, R.anim.fragment_transition_slide_left_enter, R.anim.fragment_transition_slide_left_exit);
        fragmentTransaction.replace(R.id.content_frame, fragment, UploadInfoLikesFragment.UPLOAD_INFO_LIKES_TAG);
        fragmentTransaction.commit();

        ((UploadInfoActivity) this.getActivity()).setOnEditLikeStatus(false);
        this.getUserAvailableDataProvider().notifyProfileHasChanged();
    }

    // ------------------------------------------------------------------------
    //            DATA OBSERVER
    // ------------------------------------------------------------------------
    @Override
    public void onUserDataHasChanged() {
        // Replaces the adapter's likes with the profile's saved likes. A change that arrives with
        // no profile loaded leaves the list as it is.
        if (this.getUserAvailableData().getProfile() != null) {
            this.editLikesAdapter.setLikes(this.getUserAvailableData().getProfile().getLikes());
            this.editLikesAdapter.notifyDataSetChanged();
        }
    }

    // ------------------------------------------------------------------------
    //            LISTENERS
    // ------------------------------------------------------------------------
    @Override
    public void onPhotoTaken(int requestCode, Intent data) {
        // The row position comes back from the picker, which onLikePhotoAddConfirm launched with
        // that position, so the image lands on the row that asked for it.
        Uri imageUri = this.getLikesPhotoPicker().retrieveUploadedImage(data);
        int position = this.getLikesPhotoPicker().retrievePosition();
        this.editLikesAdapter.setLikePhoto(position, imageUri);
    }

    private View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSaveButtonClick();
        }
    };

    private LikesUpdateCallback likesUpdateCallback = new LikesUpdateCallback() {
        @Override
        public void onRequestFailed(ErrorStatus errorStatus,
                                    List<String> globalErrors,
                                    Map<String, String> localErrors) {
            // The loading dialog is removed first in both outcomes, before errors are handled or
            // the screen closes.
            getDialogManager().removeCurrentLoadingDialog();
            handleRequestErrors(errorStatus, globalErrors, localErrors);
        }

        @Override
        public void onLikesSuccessfullyEdited() {
            getDialogManager().removeCurrentLoadingDialog();
            Toast.makeText(
                    getActivity(),
                    R.string.profile_likes_edit_success_message,
                    Toast.LENGTH_SHORT)
                    .show();

            // The profile is updated locally only when loaded, and the screen closes either way.
            Profile profile = getUserAvailableData().getProfile();
            if (profile != null) {
                profile.setLikes(editLikesAdapter.getLikes());
                getUserAvailableData().setProfile(profile);
            }
            closeFragment();
            getUserAvailableDataProvider().notifyProfileHasChanged();
        }
    };

    @Override
    public void onStatusChanged(ArrayList<LikeCategory> likes) {
        // Mirrors each check change into the shared likes list that UploadInfoLikesFragment draws
        // from, even before any save.
        this.getUserAvailableData().setLikes(likes);
    }

    @Override
    public boolean onBackPressed() {
        // Back returns to the overview without sending anything, but checks already copied by
        // onStatusChanged stay in the shared likes list.
        closeFragment();
        return true;
    }

    @Override
    public void onShowLikePhotoAddDialog(int position) {
        DialogData dialogData = new DialogData();
        // The row position travels in the dialog data under this key to the dialog built by
        // LikePhotoAddConfirmDialogBuilder.
        dialogData.putData("like_position_to_add_photo", position);

        this.getDialogManager().showDialog(R.id.dialog_like_photo_add_confirm, dialogData);
    }

    @Override
    public void onLikePhotoAddConfirm(int position) {
        // Launches the adapter's picker, the same likes picker taken from the host in onCreate.
        this.editLikesAdapter.getPhotoPicker().launchImagePicker(position);
    }
}

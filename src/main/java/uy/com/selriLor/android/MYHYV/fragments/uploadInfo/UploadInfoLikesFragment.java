/*
 * Shows the likes step of the upload-info flow. An UploadInfoLikesPhotoManager draws like slots
 * from the shared likes data, and any like photo click opens UploadInfoEditLikesFragment in
 * content_frame. The next button asks UploadInfoActivity to go to the next step. It redraws
 * whenever the provider reports a data change, clears the host's edit-likes flag when shown, and
 * returns false for back presses without acting.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.upload_info_activity.UploadInfoActivity;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.UploadInfoLikesPhotoManager;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.photo_drawer.IconLikePhotoDrawer;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.OnVisualLikePhotoClickListener;

public class UploadInfoLikesFragment extends UploadInfoBaseFragment
        implements OnVisualLikePhotoClickListener {

    /**
     * Tag under which UploadInfoEditLikesFragment places this overview back into content_frame.
     */
    public static final String UPLOAD_INFO_LIKES_TAG = "upload_info_likes_tag";
    /**
     * Draws the like slots and sends photo clicks to this fragment's onClick.
     */
    private UploadInfoLikesPhotoManager uploadInfoLikesPhotoManager;
    private TextView nextButton;
    private View likesButton;

    // --------------------------------------------------------------------
    //          FRAGMENT CYCLE
    // --------------------------------------------------------------------
    public static UploadInfoLikesFragment newInstance() {
        return new UploadInfoLikesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.uploadinfo_likes_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view exists by now, so mapViews can look up children of getView().
        super.onActivityCreated(savedInstanceState);

        ((UploadInfoActivity) this.getActivity()).setOnEditLikeStatus(false);

        // Manager
        this.uploadInfoLikesPhotoManager = new UploadInfoLikesPhotoManager(this.getActivity(), new IconLikePhotoDrawer(this.getActivity()), this);

        // Order matters: the manager built just above must exist before mapViews asks it for empty
        // slot views, and populateViews needs the next button that mapViews binds.
        mapViews(this.getView());
        populateViews();
    }

    // --------------------------------------------------------------------
    //          VIEW INIT
    // --------------------------------------------------------------------
    private void mapViews(View view) {
        this.likesButton = view.findViewById(R.id.upload_info_like_selectors_container);
        this.nextButton = (TextView) view.findViewById(R.id.upload_info_like_next_button);

        uploadInfoLikesPhotoManager.initializeEmptyViews(view);
    }

    private void populateViews() {
        // With no likes data, the empty slots from mapViews are drawn as they are.
        if (this.getUserAvailableData().getLikes() != null) {
            this.uploadInfoLikesPhotoManager.initializeViewsWithLikesData(this.getView(), this.getUserAvailableData().getLikes());
        }
        this.uploadInfoLikesPhotoManager.drawViews();

        initializeNextButton();
    }

    // --------------------------------------------------------------------
    //          NEXT BUTTON
    // --------------------------------------------------------------------
    private void initializeNextButton() {
        this.nextButton.setOnClickListener(this.onNextButtonClick);

        // Next is enabled only when more than 2 likes are set, so 3 enables it and 2 disables it.
        // With no profile loaded, setEnabled is not called and the layout's state stays.
        if (this.getUserAvailableData().getProfile() != null) {
            if (this.getUserAvailableData().getProfile().getNumberOfLikesSet() > 2) {
                this.nextButton.setEnabled(true);
            } else {
                this.nextButton.setEnabled(false);
            }
        }
    }

    /**
     * Hands navigation to the host, which must be an UploadInfoActivity.
     */
    private void nextButtonAction() {
        ((UploadInfoActivity) this.getActivity()).goToNextStep();
    }

    // --------------------------------------------------------------------
    //          LIKES BUTTON
    // --------------------------------------------------------------------
    private void startUpdateInfoEditLikesFragment() {
        // Uses replace, so this overview is destroyed, and the editor's closeFragment builds a
        // fresh one. Nothing goes on the back stack, and back is handled by the editor's
        // onBackPressed.
        Fragment fragment = UploadInfoEditLikesFragment.newInstance();

        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_transition_slide_left_enter, R.anim.fragment_transition_slide_left_exit, R.anim.fragment_transition_slide_right_enter, R.anim.fragment_transition_slide_right_exit);
        fragmentTransaction.replace(R.id.content_frame, fragment, UploadInfoEditLikesFragment.UPLOAD_INFO_EDIT_LIKES_TAG);
        fragmentTransaction.commit();
    }

    // --------------------------------------------------------------------
    //         LIKES UPDATE
    // --------------------------------------------------------------------
    @Override
    public void onUserDataHasChanged() {
        // Redraws only the photo slots from the shared likes list and leaves the next button's
        // enabled state as it was.
        if (this.getUserAvailableData().getLikes() != null) {
            this.uploadInfoLikesPhotoManager.initializeViewsWithLikesData(this.getView(), this.getUserAvailableData().getLikes());
        }
        this.uploadInfoLikesPhotoManager.drawViews();
    }

    @Override
    public void onPhotoTaken(int requestCode, Intent data) {

    }

    // --------------------------------------------------------------------
    //         LISTENERS
    // --------------------------------------------------------------------
    private View.OnClickListener onNextButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nextButtonAction();
        }
    };

    @Override
    public boolean onBackPressed() {
        // Returns false without acting, leaving the back press to the caller.
        return false;
    }

    // ------------------------------------------------------------------------
    //         CLICK LISTENER
    // ------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Every like photo click opens the editor, whichever slot was clicked.
        startUpdateInfoEditLikesFragment();
    }
}

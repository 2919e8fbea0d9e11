/*
 * Edits the user's likes. The host must be YourProfileEditLikes, which holds the profile and
 * supplies the photo picker; the adapter keeps each row's checked flag and photo path. The action
 * bar save button checks that 3 to 5 likes are selected, then sends the old and new likes to
 * LikesUpdateProcessor. On success the adapter's likes are written into the profile, and the app
 * then goes to the profile photos screen. Adding a photo to a row goes through a confirmation
 * dialog, then the picker, and the result reaches the adapter through addUploadedPhoto.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.edit;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.loremsolutions.utils.dialog.dialog_builder.base.DialogData;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEditLikes;
import uy.com.selriLor.android.MYHYV.classes.adapters.EditLikesAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.EditLikesLessThanMinDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.EditLikesMoreThanMaxDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.LikePhotoAddConfirmDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoAddDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoShowAddDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogManager;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikesUpdateCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LikesUpdateProcessor;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.DrawerFragment;

public class EditLikesInfo extends DrawerFragment implements LikePhotoShowAddDialogCallback, LikePhotoAddDialogCallback {

	/**
	 * Bundle keys for the adapter's photo paths and checked flags, written in onSaveInstanceState
	 * and read back in onActivityCreated.
	 */
	public static final String SAVE_INSTANCE_PHOTOS = "save_instance_uploaded_photos";
	public static final String SAVE_INSTANCE_SELECTED_LIKES = "save_instance_selected_likes";

	private EditLikesAdapter editLikesAdapter;
	private LikePhotoPicker photoPicker;

	public static EditLikesInfo newInstance() {
		return new EditLikesInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builders are registered here so later showDialog calls by id can find them; the confirm
		// builder gets this fragment as its LikePhotoAddDialogCallback.
		getDialogManager().addDialogBuilder(new LikePhotoAddConfirmDialogBuilder(this));
		getDialogManager().addDialogBuilder(new EditLikesLessThanMinDialogBuilder());
		getDialogManager().addDialogBuilder(new EditLikesMoreThanMaxDialogBuilder());

		// The same picker instance is given to the adapter and later used in
		// onLikePhotoAddConfirm.
		photoPicker = (LikePhotoPicker)((YourProfileEditLikes) getActivity()).getPhotoPicker();
		editLikesAdapter = new EditLikesAdapter(getActivity(), photoPicker, this);

		// Runs in onCreate, so the host's action bar custom view must already exist; if the bar or
		// its custom view is null, no save button is wired.
		initializeActionBarButtons();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Likes come from the profile first; then, on re-creation, the saved arrays are assigned
		// after setLikes, replacing whatever arrays the adapter holds, so unsent selections and
		// photos survive.
		if (getProfile() != null) {
			editLikesAdapter.setLikes(getProfile().getLikes());
		}
		if (savedInstanceState != null) {
			editLikesAdapter.likesPhotoPaths = savedInstanceState.getStringArray(SAVE_INSTANCE_PHOTOS);
			editLikesAdapter.rowsCheckedStatus = savedInstanceState.getBooleanArray(SAVE_INSTANCE_SELECTED_LIKES);
			editLikesAdapter.notifyDataSetChanged();
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putStringArray(SAVE_INSTANCE_PHOTOS, editLikesAdapter.likesPhotoPaths);
		outState.putBooleanArray(SAVE_INSTANCE_SELECTED_LIKES, editLikesAdapter.rowsCheckedStatus);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.profile_likes_info_edit, container, false);
	}

	@Override
	public void onStart() {
		// The adapter is attached here, after onCreateView has inflated the layout that holds the
		// list.
		ListView editLikesListView = (ListView) getView().findViewById(R.id.edit_likes_listview);
		editLikesListView.setAdapter(editLikesAdapter);
		
		HelpDialogManager helpDialogManager = new HelpDialogManager(getActivity());
		helpDialogManager.showHelpScreenDialogIfNeeded(HelpDialogManager.HELP_SCREEN_LIKES_EDIT);

		super.onStart();
	}

	public void initializeActionBarButtons() {
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		if (actionBar != null && actionBar.getCustomView() != null) {
			View saveButton = actionBar.getCustomView().findViewById(R.id.action_bar_save_button);
			saveButton.setVisibility(View.VISIBLE);
			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onSaveButtonClick();
				}
			});
		}
	}

	public void onSaveButtonClick() {
		// The loading dialog opens before the count check. Bounds are inclusive: 2 checked opens
		// the under-minimum dialog, 6 the over-maximum one, and 3, 4 or 5 send the update.
		getDialogManager().showLoadingDialog(R.string.profile_loading_save_likes);
		if (editLikesAdapter.getNumberOfLikesChecked() < 3) {
			getDialogManager().showDialog(R.id.dialog_edit_like_less_than_min);
		} else if (editLikesAdapter.getNumberOfLikesChecked() > 5) {
			getDialogManager().showDialog(R.id.dialog_edit_like_more_than_max);
		} else {
			// Sends the profile's current likes together with the edited list, which needs a
			// loaded profile; likesUpdateCallback handles the result.
			new LikesUpdateProcessor(getActivity(), likesUpdateCallback, getActivity().getContentResolver())
			.processLikes(getProfile().getLikes(), editLikesAdapter.getLikes());
		}
	}

	public void addUploadedPhoto(int position, Uri photoUri) {
		// Stores the photo URI on the adapter row at position.
		editLikesAdapter.setLikePhoto(position, photoUri);
	}

	public Profile getProfile() {
		// The profile lives on the host activity, and it may be null, as onActivityCreated checks.
		return ((YourProfileEditLikes) getActivity()).getProfile();
	}

	public void setProfile(Profile profile) {
		((YourProfileEditLikes) getActivity()).setProfile(profile);
	}

	@Override
	public void onShowLikePhotoAddDialog(int position) {
		DialogData dialogData = new DialogData();
		// The row position goes into the dialog data so the confirmation can refer back to that
		// row.
		dialogData.putData("like_position_to_add_photo", position);
		
		getDialogManager().showDialog(R.id.dialog_like_photo_add_confirm, dialogData);
	}

	@Override
	public void onLikePhotoAddConfirm(int position) {
		// Passes the row position on to the picker that the adapter shares.
		editLikesAdapter.getPhotoPicker().launchImagePicker(position);
	}

	/**
	 * Each callback first checks getActivity, because the response can arrive after the fragment
	 * is detached, and then closes the loading dialog opened in onSaveButtonClick.
	 */
	private LikesUpdateCallback likesUpdateCallback = new LikesUpdateCallback() {

		@Override
		public void onRequestFailed(ErrorStatus error, List<String> generalErrorMessages,
				Map<String, String> messages) {
			if (getActivity() != null) {
				getDialogManager().removeCurrentLoadingDialog();
				handleRequestErrors(error, generalErrorMessages, messages);
			}
		}

		@Override
		public void onLikesSuccessfullyEdited() {
			if (getActivity() != null) {
				getDialogManager().removeCurrentLoadingDialog();
				Toast.makeText(getActivity(), R.string.profile_likes_edit_success_message, Toast.LENGTH_SHORT).show();
				// The profile's likes are replaced with the adapter's list and handed back to the
				// host. With no profile, only the navigation happens.
				Profile profileObject = getProfile();
				if (profileObject != null) {
					profileObject.setLikes(editLikesAdapter.getLikes());
					setProfile(profileObject);
				}
				ActivityNavigationHelper.goToYourProfilePhotos(getActivity());
			}
		}
	};


}

/*
 * Shows a profile's photos and its liked photos, with an edit mode switched by the action bar's
 * edit and cancel buttons. onViewCreated finds and wires those buttons, onStart builds
 * EditableProfilePhotos and EditLikesPhotoManager from getProfile(), and setEditableMode and
 * setNormalMode switch both helpers together and redraw. isEditableMode lets back leave edit mode
 * first; onStop clears it and hides both buttons. Clicking a liked photo opens the likes editor.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.ProfileActivityBase;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.visual.foto_manager.EditableProfilePhotos;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.EditLikesPhotoManager;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.photo_drawer.IconLikePhotoDrawer;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.OnVisualLikePhotoClickListener;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileSubPanel;

public class ProfilePhotos extends ProfileSubPanel implements OnVisualLikePhotoClickListener
{
    public static final String FRAGMENT_TAG = "PROFILE_PHOTOS";

    private EditableProfilePhotos editableProfilePhotos;
    private EditLikesPhotoManager editLikesPhotoManager;
    /**
     * True only between setEditableMode and the next setNormalMode, onStart or onStop.
     */
    private boolean isEditableMode;
    /**
     * Views from the shared action bar; they stay null when the bar has no custom view, so every
     * use checks them.
     */
    private View editButton, cancelButton;

    @Override
    public void onStart()
    {
        initializePhotoViews();
        // Each start begins in normal mode, whatever state the fragment was in when it stopped.
        isEditableMode = false;
        showEditButton();

        super.onStart();
    }

    @Override
    public void onStop()
    {
        isEditableMode = false;
        // The buttons live in the activity's action bar, so they are hidden when this fragment
        // stops.
        hideMenuButtons();

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        initializeActionBarButtons();
        // Does nothing until the photo helpers exist, since those are built later in onStart.
        setNormalMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.profile_photos, container, false);
    }

    public static ProfilePhotos newInstance()
    {
        return new ProfilePhotos();
    }

    private void initializeActionBarButtons()
    {
        ActionBar bar = getSherlockActivity().getSupportActionBar();
        if (bar != null && bar.getCustomView() != null)
        {
            View customView = bar.getCustomView();

            editButton = customView.findViewById(R.id.action_bar_edit_button);
            cancelButton = customView.findViewById(R.id.action_bar_cancel_button);

            setMenuButtonListeners();
        }
    }

    private void initializePhotoViews()
    {
        if (getProfile() != null)
        {
            // Assumes the host activity is a ProfileActivityBase, which supplies the photo picker.
            editableProfilePhotos = new EditableProfilePhotos(this, getProfile(), getView(), getDialogManager(), ((ProfileActivityBase) getActivity()).getPhotoPicker());
            editableProfilePhotos.loadPhotos();

            TextView likePhotoText = (TextView) getView().findViewById(R.id.topLikePhotoTitle);
            // The title shows the profile's number of likes set through the format string.
            likePhotoText.setText(String.format(getString(R.string.profile_like_photos_text), getProfile().getNumberOfLikesSet()));

            // The same getPerson() == null test that gates the edit button is passed to the
            // manager.
            editLikesPhotoManager = new EditLikesPhotoManager(getActivity(), new IconLikePhotoDrawer(getActivity()), getPerson() == null, this);
            editLikesPhotoManager.initializeViewsWithLikesData(getView(), (ArrayList) getProfile().getLikes());
            editLikesPhotoManager.drawViews();
        }
    }

    private void setMenuButtonListeners()
    {
        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setEditableMode();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setNormalMode();
            }
        });
    }

    private void setEditableMode()
    {
        // Both helpers must exist, so clicks before a profile is loaded change nothing.
        if (editableProfilePhotos != null && editLikesPhotoManager != null)
        {
            isEditableMode = true;
            showCancelButton();
            editableProfilePhotos.setEditable();
            editLikesPhotoManager.setEditableMode(true);
            editLikesPhotoManager.drawViews();
        }
    }

    private void setNormalMode()
    {
        if (editableProfilePhotos != null && editLikesPhotoManager != null)
        {
            isEditableMode = false;
            showEditButton();
            editableProfilePhotos.setNormal();
            editLikesPhotoManager.setEditableMode(false);
            editLikesPhotoManager.drawViews();
        }
    }

    private void showEditButton()
    {
        // The edit button appears only when getPerson() is null and both action bar views were
        // found.
        if(getPerson() == null && editButton != null && cancelButton != null)
        {
            cancelButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }
    }

    private void showCancelButton()
    {
        // Unlike showEditButton there is no getPerson() check; this is reached from the edit
        // button's click.
        if(editButton != null && cancelButton != null)
        {
            editButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideMenuButtons()
    {
        if(editButton != null && cancelButton != null)
        {
            editButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProfileHasChanged()
    {
        // Rebuilds both helpers from the new profile, then refreshes the photos in normal mode and
        // redraws the likes.
        showEditButton();
        initializePhotoViews();
        if(editableProfilePhotos != null && getProfile() != null && editLikesPhotoManager != null)
        {
            editableProfilePhotos.setRefreshNormal(getProfile());
            editLikesPhotoManager.initializeViewsWithLikesData(getView(), (ArrayList) getProfile().getLikes());
            editLikesPhotoManager.drawViews();
        }
    }

    @Override
    public boolean onBackPressed()
    {
        boolean isHandled = false;
        // In edit mode, back only returns to normal mode and consumes the press.
        if(isEditableMode)
        {
            setNormalMode();
            isHandled = true;
        }
        else
        {
            isHandled = super.onBackPressed();
        }

        return isHandled;
    }

    @Override
    public void onClick(View view)
    {
        // Every liked-photo click opens the likes editor with the current profile, whichever view
        // was clicked.
        ActivityNavigationHelper.goToYourProfileEditLikes(getActivity(), getProfile());
    }
}

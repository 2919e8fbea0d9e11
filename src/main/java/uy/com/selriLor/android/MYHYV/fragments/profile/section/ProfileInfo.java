/*
 * Shows one profile's personal data (name, age worked out from the birth date, city, gender icon
 * and description) and, for someone else's profile, lets the user toggle the thronist and blocked
 * flags through network requests. onStart fills the views from getProfile() and wires the buttons,
 * with isMe() choosing between the edit controls and the two toggles. Each toggle opens a loading
 * dialog and starts a request. Its callback either writes the server's answer into the profile's
 * PersonalInfo or, on failure, flips the toggle back without firing its listener.
 * onProfileHasChanged redraws only the text fields and icon, not the toggles.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.zaldarex.utils.date.DateFormatter;
import com.zaldarex.utils.date.DateFormatterFactory;

import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetBlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetBlockedRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetThronistRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.formatters.AgeExtractor;
import uy.com.selriLor.android.MYHYV.classes.visual.ToggleButtonWithFont;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileSubPanel;

public class ProfileInfo extends ProfileSubPanel
{
    public static final String FRAGMENT_TAG = "PROFILE_INFO";
    public int subViewNumber;

    /**
     * Set on each onStart by initializeBlockButton, which also hides or shows it.
     */
    private ToggleButtonWithFont block;

    /**
     * Receives the outcome of the SetThronistRequest started by onThronistButtonChecked.
     */
    private SetThronistCallback thronistCallback = new SetThronistCallback()
    {
        @Override
        public void onRequestFailed(ErrorStatus errorStatus, List<String> generalErrors, Map<String, String> fieldErrors)
        {
            // Closes the loading dialog opened in onThronistButtonChecked before the errors are
            // reported.
            getDialogManager().removeCurrentDialog();
            handleRequestErrors(errorStatus, generalErrors, fieldErrors);

            // The toggle already shows the user's new choice, so on failure it is flipped back to
            // the state the profile still holds.
            revertThronistButtonState();
        }

        @Override
        public void onThronistSet(Favourites favouritePeopleList)
        {
            //true if the person is favourite
            getProfile().getPersonalInfo().setThronist(false);
            // The flag was cleared just above and is set true only on an id match, so an empty
            // list or one lacking this person leaves it false; with returned ids 4 and 9 and this
            // person's id 9, it ends true.
            for (Person p : favouritePeopleList.getMyFavourites())
            {
                if (p.getId().equals(getPerson().getId()))
                {
                    getProfile().getPersonalInfo().setThronist(true);
                    break;
                }
            }
            // The dialog is closed only after the stored flag matches the server's list.
            getDialogManager().removeCurrentDialog();
        }
    };

    /**
     * Success stores whether the person is in the returned blocked list and closes the loading
     * dialog; on failure the block toggle is flipped back.
     */
    private SetBlockedCallback blockAddCallback = new SetBlockedCallback()
    {
        @Override
        public void onRequestFailed(ErrorStatus errorStatus, List<String> generalErrors, Map<String, String> fieldErrors)
        {
            getDialogManager().removeCurrentDialog();
            handleRequestErrors(errorStatus, generalErrors, fieldErrors);

            revertBlockedButtonState();
        }

        @Override
        public void onBlockedSet(List<Person> personList)
        {
            // Membership here uses List.contains, so it relies on Person.equals rather than the id
            // comparison used for the thronist list.
            getProfile().getPersonalInfo().setBloqued(personList.contains(getPerson()));
            getDialogManager().removeCurrentDialog();
        }
    };

    public static ProfileInfo newInstance()
    {
        return new ProfileInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.profile_info, container, false);
    }

    @Override
    public void onStart()
    {
        // Every step below reads getView(), which exists by now because onCreateView has already
        // run; they finish before super.onStart.
        initializeActionBarButtons();
        decorateWithProfileData();
        initializeThronistButton();
        initializeBlockButton();
        initializeEditInfoButton();
        super.onStart();
    }

    private void decorateWithProfileData()
    {
        Profile profile = getProfile();

        // Without a profile nothing is written and the views keep their layout defaults.
        if (profile == null)
        {
            return;
        }

        PersonalInfo personalData = profile.getPersonalInfo();

        TextView nameView = (TextView) getView().findViewById(R.id.profile_info_name);
        // The separator goes after the name because the age is shown in its own view.
        nameView.setText(personalData.getName() + getString(R.string.name_age_separator));

        DateFormatter formatter = new DateFormatterFactory().createServerExchangeFormatter();
        // The birth date arrives as a string in the server exchange format; it is parsed first and
        // then reduced to an age by AgeExtractor.
        int age = new AgeExtractor().getAge(formatter.parse(personalData.getBirthDate()));

        TextView ageView = (TextView) getView().findViewById(R.id.profile_info_age);
        ageView.setText(String.valueOf(age));

        TextView cityView = (TextView) getView().findViewById(R.id.profile_info_city);
        cityView.setText(personalData.getCity());

        // Any gender other than FEMALE gets the male icon.
        int genderImageId = personalData.getGender().equals(Gender.FEMALE) ? R.drawable.ic_gender_profile_female : R.drawable.ic_gender_profile_male;
        ImageView genderView = (ImageView) getView().findViewById(R.id.profile_info_gender);
        genderView.setImageResource(genderImageId);

        initDescription(personalData);
    }

    public void initDescription(PersonalInfo personalData)
    {
        // A non-empty description is shown as is; an empty one is replaced by a hint only on the
        // user's own profile, and on anyone else's the view is left untouched.
        if (personalData.getDescription().length() != 0)
        {
            TextView infoView = (TextView) getView().findViewById(R.id.profile_info_description_text);
            infoView.setText(personalData.getDescription());
        }
        else if (isMe())
        {
            TextView infoView = (TextView) getView().findViewById(R.id.profile_info_description_text);
            infoView.setText(getString(R.string.profile_info_description_hint));
        }
    }

    private void initializeThronistButton()
    {
        ToggleButton thronistButton = (ToggleButton) getView().findViewById(R.id.profile_thronist_button);

        // Own profile hides the toggle; another profile shows it only once the profile is loaded,
        // otherwise visibility stays as the layout sets it.
        if (isMe())
        {
            thronistButton.setVisibility(View.GONE);
        }
        else if (getProfile() != null)
        {
            thronistButton.setVisibility(View.VISIBLE);
            // The stored flag gives the initial state; the listener attached next turns each later
            // user change into a request.
            thronistButton.setChecked(getProfile().getPersonalInfo().isThronist());
            thronistButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
                {
                    ProfileInfo.this.onThronistButtonChecked(isChecked);
                }
            });
        }
    }

    private void initializeBlockButton()
    {
        block = (ToggleButtonWithFont) getView().findViewById(R.id.block_profile_button);

        if (isMe())
        {
            block.setVisibility(View.GONE);
        }
        else if (getProfile() != null)
        {
            // Same pattern as the thronist toggle: stored blocked flag first, then the listener
            // that sends changes.
            block.setChecked(getProfile().getPersonalInfo().isBloqued());
            block.setVisibility(View.VISIBLE);
            block.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
                {
                    ProfileInfo.this.onBlockButtonChecked(isChecked);
                }
            });
        }
    }

    private void initializeActionBarButtons()
    {
        // Only the own profile hides the shared action bar's cancel, save and edit buttons; the
        // checks skip this when the bar has no custom view.
        if (isMe())
        {
            ActionBar actionBar = getSherlockActivity().getSupportActionBar();
            if (actionBar != null && actionBar.getCustomView() != null)
            {
                View customActionView = actionBar.getCustomView();

                View cancelButton = customActionView.findViewById(R.id.action_bar_cancel_button);
                cancelButton.setVisibility(View.GONE);

                View saveButton = customActionView.findViewById(R.id.action_bar_save_button);
                saveButton.setVisibility(View.GONE);

                View editButton = customActionView.findViewById(R.id.action_bar_edit_button);
                editButton.setVisibility(View.GONE);
            }
        }
    }

    private void initializeEditInfoButton()
    {
        View editButton = getView().findViewById(R.id.profile_info_edit_button);

        // On the own profile the button opens the profile editor with the current profile; on any
        // other it is hidden.
        if (isMe())
        {
            editButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ActivityNavigationHelper.goToYourProfileEdit(getActivity(), getProfile());
                }
            });
        }
        else
        {
            editButton.setVisibility(View.GONE);
        }
    }

    private void onThronistButtonChecked(final boolean checked)
    {
        // The loading message follows the direction of the change, and the same checked value is
        // sent as the wanted new state.
        if (checked)
        {
            getDialogManager().showLoadingDialog(R.string.fav_loading_fav);
        }
        else
        {
            getDialogManager().showLoadingDialog(R.string.fav_loading_unfav);
        }

        // The result comes back through thronistCallback, which updates the profile or reverts the
        // toggle.
        new SetThronistRequest(getActivity(), thronistCallback).start(getPerson(), checked);
    }

    private void revertThronistButtonState()
    {
        // With no activity the fragment is detached, so the toggle is left alone.
        if (getActivity() != null)
        {
            ToggleButton thronistButton = (ToggleButton) getView().findViewById(R.id.profile_thronist_button);
            // The listener is removed around toggle() so flipping back does not start another
            // request, then reattached with the same behaviour.
            thronistButton.setOnCheckedChangeListener(null);
            thronistButton.toggle();
            thronistButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
                {
                    ProfileInfo.this.onThronistButtonChecked(isChecked);
                }
            });
        }
    }

    private void onBlockButtonChecked(final boolean checked)
    {
        // Mirrors onThronistButtonChecked for blocking, with its own loading messages.
        if (checked)
        {
            getDialogManager().showLoadingDialog(R.string.block_loading_block);
        }
        else
        {
            getDialogManager().showLoadingDialog(R.string.block_loading_unblock);
        }

        // blockAddCallback stores the returned blocked state or reverts this toggle.
        new SetBlockedRequest(getActivity(), blockAddCallback).start(getPerson(), checked);
    }

    private void revertBlockedButtonState()
    {
        // Same detached-fragment guard as revertThronistButtonState.
        if (getActivity() == null)
        {
            return;
        }
        ToggleButton block = (ToggleButton) getView().findViewById(R.id.block_profile_button);
        // Detaching the listener during toggle() keeps the revert from sending a new block
        // request.
        block.setOnCheckedChangeListener(null);
        block.toggle();
        block.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                onBlockButtonChecked(isChecked);
            }
        });
    }

    @Override
    public void onProfileHasChanged()
    {
        decorateWithProfileData();
    }

    @Override
    public boolean onBackPressed()
    {
        boolean isHandled = false;

        // The press counts as handled only when profileOnBackHandler is set; otherwise false is
        // returned so the caller deals with it.
        if (profileOnBackHandler != null)
        {
            profileOnBackHandler.onBackPressed();
            isHandled = true;
        }

        return isHandled;
    }
}

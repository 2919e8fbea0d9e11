/*
 * Screen for editing the signed-in user's personal info, and for logging out or deleting the
 * account. On start it fills the name, city, birthdate, gender and description fields from the
 * profile held by the base class, or asks the request manager to load one. Save builds a
 * PersonalInfo from the fields, sends it, and on success updates the cached profile and session
 * info before opening the profile screen. Two view tags carry state between steps: the birthdate
 * field's tag holds the server-format date, and the city field's tag holds the chosen city key,
 * which a text watcher clears on every edit. Logout and account deletion each go through a confirm
 * dialog, then a loading dialog, then a request whose callback exits the app on success.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.edit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.zaldarex.utils.date.DateFormatter;
import com.zaldarex.utils.date.DateFormatterFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.InsideActivity;
import uy.com.selriLor.android.MYHYV.classes.adapters.CityAutocompleteAdapter;
import uy.com.selriLor.android.MYHYV.classes.dialog.ProfileActionsConfirmDialogBuilder;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.ProfileActionsDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogManager;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.DeleteAccountCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LogoutCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonalInfoEditCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.DeleteAccountRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LogoutRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.PersonalInfoEditRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;
import uy.com.selriLor.android.MYHYV.classes.utils.SoftKeyboardShower;
import uy.com.selriLor.android.MYHYV.fragments.StaticPageFragment;
import uy.com.selriLor.android.MYHYV.fragments.date_picker.DatePickerFragment;
import uy.com.selriLor.android.MYHYV.fragments.date_picker.DatePickerListenerCallback;
import uy.com.selriLor.android.MYHYV.fragments.profile.ProfileRequestManager;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileBase;
import uy.com.selriLor.android.MYHYV.fragments.static_pages.AboutStaticPageFragment;
import uy.com.selriLor.android.MYHYV.fragments.static_pages.ContactStaticPageFragment;
import uy.com.selriLor.android.MYHYV.fragments.static_pages.HelpStaticPageFragment;
import uy.com.selriLor.android.MYHYV.fragments.static_pages.PrivacyStaticPageFragment;
import uy.com.selriLor.android.MYHYV.fragments.static_pages.ProfileInfoStaticPageFragment;

/**
 * Acts as the date picker's callback and as the confirm dialog's callback, so picked dates and
 * logout or resign confirmations come back to methods of this same fragment.
 */
public class EditProfileInfo extends ProfileBase implements DatePickerListenerCallback,
        ProfileActionsDialogCallback {

    /**
     * Created in onActivityCreated and used in onStart, so onStart depends on onActivityCreated
     * having run first.
     */
    private ProfileRequestManager profileRequest;
    /**
     * Set only when the action bar has a custom view; otherwise it stays null and the screen has
     * no save listener.
     */
    private View saveButton;
    /**
     * Rebuilt on every onStart; getCityIdFromAutocompleteField reads it when saving to turn a
     * typed city name into a key.
     */
    private CityAutocompleteAdapter autocompleteAdapter;


    // Factory methods

    public static EditProfileInfo newInstance() {
        return new EditProfileInfo();
    }


    // Fragment overrides

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The builder is given this fragment as its ProfileActionsDialogCallback, so a confirmed
        // dialog calls onCloseSessionConfirm or onResignConfirm below.
        getDialogManager().addDialogBuilder(new ProfileActionsConfirmDialogBuilder(this));
        return inflater.inflate(R.layout.profile_info_edit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Built here, not at construction, because SessionInfo needs the activity, which is
        // attached by now.
        this.profileRequest = new ProfileRequestManager(this, new SessionInfo(this.getActivity()), this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // With a cached profile there is nothing to load, and decorateView below fills the fields
        // straight away.
        if (this.getProfile() == null) {
            this.profileRequest.startProfileRequest();
        }
        // Every setup step after the action bar looks views up through getView(), which the view
        // inflated in onCreateView makes non-null by onStart.
        initializeActionBar();
        initializeButtons();
        initializeTextViewLinks();
        // The adapter and its text watcher are attached before decorateView, so the watcher also
        // fires on the text decorateView sets; setPersonalInfo sets the tag afterwards to keep the
        // key.
        setCityAutocompleteAdapter();
        this.decorateView();
        initializeDrawerListener();
        new HelpDialogManager(this.getActivity()).showHelpScreenDialogIfNeeded(HelpDialogManager.HELP_SCREEN_PROFILE_EDIT);
        super.onStart();
    }


    // Public methods

    public void initializeActionBar() {
        // With no action bar, or no custom view, the title and save button are left alone.
        ActionBar actionBar = this.getSherlockActivity().getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null) {
            View actionBarView = actionBar.getCustomView();
            TextView screenTitle = (TextView)actionBarView.findViewById(R.id.action_bar_title_text_view);
            screenTitle.setText(this.getString(R.string.profile_screen_title));
            this.saveButton = actionBarView.findViewById(R.id.action_bar_save_button);
            this.saveButton.setVisibility(View.VISIBLE);
            setMenuButtonListener();
        }
    }


    // Private methods

    private void setMenuButtonListener() {
        // Called only from inside the guard in initializeActionBar, where saveButton has just been
        // assigned.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveButton(v);
            }
        });
    }


    /* Initialize the button listeners
     */
    private void initializeButtons()
    {
        this.getView().findViewById(R.id.edit_profile_logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLogoutButton(view);
            }
        });
        this.getView().findViewById(R.id.edit_profile_resign_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onResignButton(view);
            }
        });
        // The birthdate field is not typed into; tapping it opens the picker, and the field's tag
        // holds the date string that is sent.
        this.getView().findViewById(R.id.edit_birthdate_field).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(view);
            }
        });
    }

    // LISTENERS

    /* Called when the logout button is pressed
     */
    private void onLogoutButton(View v) {
        // Only asks for confirmation; the logout request starts in onCloseSessionConfirm.
        this.getDialogManager().showDialog(R.id.dialog_close_session_confirm);
    }

    /* Called when the resign button is pressed
     */
    private void onResignButton(View v) {
        this.getDialogManager().showDialog(R.id.dialog_resign_confirm);
    }

    /* Called when the save button is pressed
     * Sends the edited data to the server
     */
    private void onSaveButton(View v) {
        // The city first gets the field's text, then the next line overwrites it with the key, so
        // the info sent carries a key such as "12" as its city, or "0" when the field is empty.
        PersonalInfo info = this.getPersonalInfoFromFields();
        info.setCity(this.getCityIdFromAutocompleteField());
        // Both branches of editCallback remove this dialog.
        this.getDialogManager().showLoadingDialog(R.string.profile_loading_save_profile);
        new PersonalInfoEditRequest(this.getActivity(), this.editCallback).start(info);
    }

    private PersonalInfo getPersonalInfoFromFields() {
        PersonalInfo info = new PersonalInfo();
        // Free-text fields are trimmed, so "  Ana " is sent as "Ana".
        info.setName(((EditText)getView().findViewById(R.id.edit_name_field)).getText().toString().trim());
        // city will be set from the autocomplete field
        info.setCity(((TextView)getView().findViewById(R.id.edit_city_field)).getText().toString().trim());
        // The tag is the server-format string from the profile or the picker; it is null if
        // neither has set it.
        info.setBirthDate((String)getView().findViewById(R.id.edit_birthdate_field).getTag());
        info.setDescription(((EditText) getView().findViewById(R.id.edit_description_field)).getText().toString().trim());
        // Only the male button is checked for; any other state, including neither button checked,
        // gives FEMALE.
        info.setGender(((RadioButton) getView().findViewById(R.id.gender_button_male)).isChecked() ? Gender.MALE : Gender.FEMALE);
        // The thronist flag cannot be edited on this screen and is copied from the loaded profile,
        // or left false while no profile has been loaded yet.
        info.setThronist(this.getProfile() != null && this.getProfile().getPersonalInfo().isThronist());
        return info;
    }

    @Override
    public void onProfileHasChanged() {
        // Refills every field from the profile, replacing anything typed and not yet saved.
        decorateView();
    }

    /**
     * With no profile the fields keep whatever the layout or the user put there.
     */
    private void decorateView() {
        Profile currentProfile = this.getProfile();
        if (currentProfile != null) {
            setPersonalInfo(currentProfile);
        }
    }


    // General use methods

    private void setPersonalInfo(Profile profile)
    {
        ((EditText)getView().findViewById(R.id.edit_name_field)).setText(profile.getPersonalInfo().getName());
        ((AutoCompleteTextView)getView().findViewById(R.id.edit_city_field)).setText(profile.getPersonalInfo().getCity());
        // Must come after the city setText, because the text watcher clears the tag on that
        // change; swapping the two lines would leave the tag null. An id of 5 is stored as "5".
        getView().findViewById(R.id.edit_city_field).setTag(String.valueOf(profile.getPersonalInfo().getIdCity()));
        setBirthdateField(profile);
        // Any gender other than MALE checks the female button.
        int genderRadioId = profile.getPersonalInfo().getGender().equals(Gender.MALE) ? R.id.gender_button_male : R.id.gender_button_female;
        ((RadioButton)getView().findViewById(genderRadioId)).setChecked(true);
        ((EditText) getView().findViewById(R.id.edit_description_field)).setText(profile.getPersonalInfo().getDescription());
    }

    /**
     * Returns the city key stored in the tag, or "0" when the city text is empty. Editing the text
     * clears the tag; a typed name then gets the key of the suggestion with that name, or "0" when
     * none has it.
     */
    private String getCityIdFromAutocompleteField() {
        String cityValue = (String)getView().findViewById(R.id.edit_city_field).getTag();
        String cityName = ((AutoCompleteTextView)getView().findViewById(R.id.edit_city_field)).getText().toString();
        if (cityValue == null) {
            // The lookup runs only when the tag was cleared, that is, when the city text changed
            // after the last key was set.
            cityValue = autocompleteAdapter.getKeyFor(cityName);
        }
        // The empty check comes after the lookup, so it wins. For example, a profile with empty
        // city text and id 7 leaves tag "7" and text "", and the method still returns "0".
        if (cityValue == null || cityName.equals("")) {
            cityValue = "0";
        }
        return cityValue;
    }

    private void setBirthdateField(Profile profile)
    {
        DateFormatterFactory dateFormatterFactory = new DateFormatterFactory(this.getResources());
        DateFormatter serverFormatter = dateFormatterFactory.createServerExchangeFormatter();
        DateFormatter userFormatter = dateFormatterFactory.createLongDateWithNoHourFormatter();
        // The profile's date is parsed with the server-exchange format and shown in the long,
        // no-hour format; only the display text changes.
        Calendar date = serverFormatter.parse(profile.getPersonalInfo().getBirthDate());
        // Year, zero-based Calendar month and day are passed to the formatter as the Calendar
        // holds them.
        String displayDate = userFormatter.format(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        ((TextView)getView().findViewById(R.id.edit_birthdate_field)).setText(displayDate);
        // set tag to the server date
        getView().findViewById(R.id.edit_birthdate_field).setTag(profile.getPersonalInfo().getBirthDate());
    }

    private void showDatePickerDialog(View view) {
        // A new picker is made on each tap and shown with the fragment manager under the tag
        // "datePicker".
        DatePickerFragment newFragment = new DatePickerFragment();
        DateFormatter serverFormatter = new DateFormatterFactory(this.getResources()).createServerExchangeFormatter();
        String currentDate = (String)getView().findViewById(R.id.edit_birthdate_field).getTag();
        // The tag must hold a date the server formatter can parse; the picker opens on that date,
        // or on its own default while no profile has filled the tag.
        if (currentDate != null) {
            // The picker opens on the date currently in the tag, parsed back from the server
            // format into a Date.
            newFragment.setInitialDate(serverFormatter.parse(currentDate).getTime());
        }
        // The picker reports back through setSelectedDateToDisplay for the text and onDatePicked
        // for the tag.
        newFragment.setCallback(this);
        newFragment.show(getFragmentManager(), "datePicker");
    }


    /**
     * A field, so the same callback object serves every save made from this fragment.
     */
    private PersonalInfoEditCallback editCallback = new PersonalInfoEditCallback() {
        @Override
        public void onRequestFailed(ErrorStatus errorType, List<String> globalErrors, Map<String, String> localErrors) {
            // Removes the loading dialog from onSaveButton before errors are handled by the base
            // class.
            getDialogManager().removeCurrentLoadingDialog();
            handleRequestErrors(errorType, globalErrors, localErrors);
        }

        @Override
        public void onPersonalInfoSaved() {
            getDialogManager().removeCurrentLoadingDialog();
            // With no cached profile there is nothing to update, and only the toast and the
            // navigation below take place.
            Profile profileToEdit = getProfile();
            if (profileToEdit != null) {
                // Fields are read again after the save succeeds, so the cached profile gets what
                // was sent, with the city's name as its city, the key sent as its city id and
                // the profile's user id kept.
                PersonalInfo savedInfo = getPersonalInfoFromFields();
                savedInfo.setUserId(profileToEdit.getPersonalInfo().getUserId());
                // The key string becomes the numeric city id; "12" gives 12 and an empty field's
                // "0" gives 0.
                savedInfo.setIdCity(Integer.parseInt(getCityIdFromAutocompleteField()));
                profileToEdit.setPersonalInfo(savedInfo);
                // The basic info kept in SessionInfo is rebuilt from the updated profile so it
                // matches what was saved.
                new SessionInfo(getActivity()).setUserProfileBasicInfo(ProfileBasicInfo.buildFromProfile(profileToEdit));
                notifyProfileHasChanged();
            }
            // The toast and the move to the profile screen happen whether or not a profile was
            // cached.
            Toast.makeText(getActivity(), R.string.profile_edit_success_message, Toast.LENGTH_SHORT).show();
            // redirect to the profile detail
            ActivityNavigationHelper.goToYourProfile(getActivity());
        }

    };

    /**
     * Both outcomes remove the loading dialog shown in onCloseSessionConfirm; on success the host
     * is cast to InsideActivity to exit the app.
     */
    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void onRequestFailed(ErrorStatus errorType, List<String> globalErrors, Map<String, String> localErrors) {
            getDialogManager().removeCurrentLoadingDialog();
            handleRequestErrors(errorType, globalErrors, localErrors);
        }

        @Override
        public void onLogoutSuccess() {
            getDialogManager().removeCurrentLoadingDialog();
            ((InsideActivity)getActivity()).exitApp();
        }

    };

    /**
     * Mirrors logoutCallback for account deletion: the loading dialog comes from onResignConfirm,
     * and success exits the app through the same cast.
     */
    private DeleteAccountCallback resignCallback = new DeleteAccountCallback() {
        @Override
        public void onRequestFailed(ErrorStatus errorType, List<String> globalErrors, Map<String, String> localErrors) {
            getDialogManager().removeCurrentLoadingDialog();
            handleRequestErrors(errorType, globalErrors, localErrors);
        }

        @Override
        public void onAccountDeleted() {
            getDialogManager().removeCurrentLoadingDialog();
            ((InsideActivity)getActivity()).exitApp();
        }

    };

    // Dialog callbacks

    @Override
    public void onCloseSessionConfirm() {
        // Runs only after the user confirms the close-session dialog; logoutCallback removes this
        // loading dialog.
        getDialogManager().showLoadingDialog(R.string.alert_loading_default_message);
        new LogoutRequest(getActivity(), logoutCallback).start();
    }

    @Override
    public void onResignConfirm() {
        getDialogManager().showLoadingDialog(R.string.alert_loading_default_message);
        // Runs only after the resign dialog is confirmed; resignCallback removes this loading
        // dialog.
        new DeleteAccountRequest(getActivity(), resignCallback).start();
    }

    // Date picker callbacks

    @Override
    public void setSelectedDateToDisplay(String formattedDate) {
        ((TextView)getView().findViewById(R.id.edit_birthdate_field)).setText(formattedDate);
    }

    @Override
    public void onDatePicked(String serverDate) {
        // The server-format string goes into the tag, while setSelectedDateToDisplay sets the
        // visible text; saving and reopening the picker read this tag.
        getView().findViewById(R.id.edit_birthdate_field).setTag(serverDate);
    }

    @Override
    public void onDatePicked(Date date) {
        // not used
    }

    /* Attaches the listeners to the TextViews to show the different static info fragments
     */
    private void initializeTextViewLinks() {
        // Each of the four links opens its static page in the sub-content frame, and all of them
        // use the same STATIC_INFO_TAG.
        TextView about = (TextView)getView().findViewById(R.id.edit_profile_about_textview);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStaticFragment(AboutStaticPageFragment.newInstance(), StaticPageFragment.STATIC_INFO_TAG);
            }
        });
        TextView privacy = (TextView)getView().findViewById(R.id.edit_profile_policy_textview);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStaticFragment(PrivacyStaticPageFragment.newInstance(), StaticPageFragment.STATIC_INFO_TAG);
            }
        });
        TextView help = (TextView)getView().findViewById(R.id.edit_profile_help_textview);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStaticFragment(HelpStaticPageFragment.newInstance(), StaticPageFragment.STATIC_INFO_TAG);
            }
        });
        TextView contact = (TextView)getView().findViewById(R.id.edit_profile_contact_textview);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStaticFragment(ContactStaticPageFragment.newInstance(), StaticPageFragment.STATIC_INFO_TAG);
            }
        });
    }

    /* Shows a fragment
     */
    public void showFragment(Fragment fragment, String tag) {
        // Replaces whatever is in sub_content_frame; this transaction adds nothing to the back
        // stack, and back presses go through the handler set in showStaticFragment.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The same slide pair is used for enter/exit and for pop enter/exit.
        transaction.setCustomAnimations(
                R.anim.fragment_transition_slide_left_enter, R.anim.fragment_transition_slide_right_exit,
                R.anim.fragment_transition_slide_left_enter, R.anim.fragment_transition_slide_right_exit);
        transaction.replace(R.id.sub_content_frame, fragment, tag);
        transaction.commit();
    }

    public void showStaticFragment(Fragment fragment, String tag) {
        // The cast needs every fragment passed here to be a ProfileInfoStaticPageFragment; each of
        // the four in initializeTextViewLinks is passed this way.
        setProfileOnBackHandler((ProfileInfoStaticPageFragment) fragment);
        showFragment(fragment, tag);
    }

    /**
     * Sets the city adapter in the autocomplete field
     */
    private void setCityAutocompleteAdapter() {
        // A fresh adapter on each onStart, using the platform's one-line dropdown item layout.
        autocompleteAdapter = new CityAutocompleteAdapter(this.getActivity(), android.R.layout.simple_dropdown_item_1line);
        final AutoCompleteTextView autocomplete = (AutoCompleteTextView)getView().findViewById(R.id.edit_city_field);
        autocomplete.setAdapter(autocompleteAdapter);
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The key is read by list position from the same adapter that supplied the
                // suggestion.
                String cityKey = autocompleteAdapter.getItemKey(position);
                ((TextView)view).setText(autocompleteAdapter.getItem(position));
                // use tags to store the selected city key
                autocomplete.setTag(cityKey);
            }
        });
        // Removing first keeps repeated onStart calls from stacking a second copy of the same
        // watcher on the field; removing one that is absent does nothing.
        autocomplete.removeTextChangedListener(cityTextWatcher);
        autocomplete.addTextChangedListener(cityTextWatcher);
    }

    /**
     * A changed city name drops the key kept in the tag for the name before it.
     */
    private final TextWatcher cityTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // not used
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // not used
        }
        public void afterTextChanged(Editable s) {
            // Runs on every change, including setText from setPersonalInfo and the completion
            // text; the key is set again only by the item click listener or by setPersonalInfo,
            // after the text.
            getView().findViewById(R.id.edit_city_field).setTag(null);
        }
    };

    /**
     * Always returns true, so the back press is consumed whether or not an inner fragment handled
     * it.
     */
    @Override
    public boolean onBackPressed(){
        // check if the back press has been handled by the inside fragments
        boolean handled = super.onBackPressed();
        // With no inner page to close, back leaves the edit screen for the profile screen without
        // saving.
        if (!handled) {
            // go back to the profile
            ActivityNavigationHelper.goToYourProfile(this.getActivity());
        }
        return true;
    }


    //// DRAWER

    /* Listener for the navigation drawer
     * Hides the soft keyboard when the drawer is opened
     */
    private final DrawerLayout.DrawerListener onDrawerOpenedListener = new DrawerLayout.DrawerListener() {
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // not used
        }
        // Passing false hides the soft keyboard when the drawer opens over the form.
        public void onDrawerOpened(View drawerView) {
            SoftKeyboardShower.toggleShowKeyBoard(getActivity(), drawerView, false);
        }
        public void onDrawerClosed(View drawerView) {
            // not used
        }
        public void onDrawerStateChanged(int newState) {
            // not used
        }
    };

    /**
     * Sets the drawer listener
     */
    private void initializeDrawerListener() {
        // setDrawerListener comes from the base class and is given the one listener field, which
        // only reacts to the drawer opening.
        setDrawerListener(onDrawerOpenedListener);
    }

}

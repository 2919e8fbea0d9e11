/*
 * Screen showing one person's profile, with an action bar title built from the name and age.
 * onCreate reads the person and an optional list of people from saved state or the launch extras;
 * without a person, the activity finishes on resume. Fragments and the base class get this data
 * through getPerson and getPeople. Each profile change rewrites the title and the online marker.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaldarex.utils.date.DateFormatterFactory;

import java.util.ArrayList;
import java.util.Calendar;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.ProfileActivityBase;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.formatters.AgeExtractor;
import uy.com.selriLor.android.MYHYV.fragments.profile.ProfileMainFragment;

public class ProfileActivity extends ProfileActivityBase {
    /**
     * Names with this many characters or more are cut to this length and followed by "...".
     */
    public static final int MAX_NAME_CHARACTERS = 15;
    public final static String PERSON_PARAMETER = "PERSON";
    public final static String PEOPLE_PARAMETER = "PEOPLE";
    private Person person;
    private ArrayList<Person> people;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = null;

        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }

        // people is read only when a person is present, and it is null if the PEOPLE extra was not
        // supplied.
        if (bundle != null && bundle.containsKey(PERSON_PARAMETER)) {
            person = bundle.getParcelable(PERSON_PARAMETER);
            people = bundle.getParcelableArrayList(PEOPLE_PARAMETER);
        } else {
            person = null;
        }
    }

    @Override
    public void onResume() {
        // A missing person ends the screen, but super.onResume still runs afterwards.
        if (person == null) {
            finish();
        }

        super.onResume();
    }

    @Override
    protected Fragment getContentFragment() {
        return ProfileMainFragment.newInstance();
    }

    @Override
    protected String getActionBarTitle() {
        // There is no fixed title; updateActionBarTitle sets it once the profile has changed.
        return null;
    }

    @Override
    public Person getPerson() {
        return person;
    }

    @Override
    public ArrayList<Person> getPeople() {
        return people;
    }

    @Override
    public void notifyProfileHasChanged() {
        super.notifyProfileHasChanged();
        updateActionBarTitle();
    }

    private void updateActionBarTitle() {
        PersonalInfo personalInfo = getProfile().getPersonalInfo();
        DateFormatterFactory dateFormatterFactory = new DateFormatterFactory(getResources());
        // The birth date string is parsed with the server exchange format, and AgeExtractor then
        // turns it into the age shown.
        Calendar birthdate = dateFormatterFactory.createServerExchangeFormatter().parse(personalInfo.getBirthDate());

        setTitleTextSize(16);
        // Example: a 20-character name keeps only its first 15 characters, followed by "...", the
        // separator and the age.
        if (personalInfo.getName().length() >= MAX_NAME_CHARACTERS) {
            setTitle(personalInfo.getName().substring(0, MAX_NAME_CHARACTERS) + "..."
                    + getString(R.string.name_age_separator) + new AgeExtractor().getAge(birthdate));
        } else {
            setTitle(personalInfo.getName() + getString(R.string.name_age_separator) + new AgeExtractor().getAge(birthdate));
        }

        updateActionbarOnlineStatus();
    }

    private void updateActionbarOnlineStatus() {
        // The online marker follows the Person passed in, not the loaded profile, and is left
        // unchanged when person is null.
        if (person != null) {
            if (person.isOnline()) {
                findViewById(R.id.action_bar_profile_online_status).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.action_bar_profile_online_status).setVisibility(View.GONE);
            }
        }
    }
}

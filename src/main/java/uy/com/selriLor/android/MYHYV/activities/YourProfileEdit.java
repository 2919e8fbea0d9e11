/*
 * Hosts the profile editing screen on top of ProfileActivityBase, with a new EditProfileInfo
 * fragment as its content. The inherited profile field is filled before super.onCreate runs,
 * either from the Profile passed in the PROFILE_PARAMETER intent extra or, after recreation, from
 * the parcelable stored under the same key. Back presses go entirely to the fragment, and this
 * activity never calls the base back handling.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.base.ProfileActivityBase;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.fragments.profile.edit.EditProfileInfo;

public class YourProfileEdit extends ProfileActivityBase {

    /**
     * Edit profile parameter key
     */
    public static final String PROFILE_PARAMETER				= "profile_edit_profile_parameter";

	private EditProfileInfo profileEditMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = this.getIntent().getExtras();
        // With no extras, or no profile under the key, the profile keeps whatever value it already
        // had, which may be null.
        if (extras != null) {
            // Initialize the profile
            Profile profile = (Profile) extras.get(PROFILE_PARAMETER);
            if (profile != null) {
                this.profile = profile;
            }
        }

        super.onCreate(savedInstanceState);
    }

	@Override
	protected int getContentView() {
		return R.layout.profile_edit_activity;
	}

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A saved profile is only used when the intent supplied none, so an intent-supplied
        // profile takes precedence over the saved one.
        if (savedInstanceState != null && this.getProfile() == null) {
            this.profile = savedInstanceState.getParcelable(PROFILE_PARAMETER);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A null profile is not written, so a later restore reads null for the key and the profile
        // stays null.
        if (this.getProfile() != null) {
            outState.putParcelable(PROFILE_PARAMETER, this.getProfile());
        }
        super.onSaveInstanceState(outState);
    }

	@Override
	protected String getActionBarTitle() {
        return this.getString(R.string.profile_screen_title);
	}

	@Override
	public Person getPerson() {
		// Not in use
		return null;
	}

	@Override
	protected Fragment getContentFragment() {
		this.profileEditMainFragment = EditProfileInfo.newInstance();
		return profileEditMainFragment;
	}

	@Override
	public void onBackPressed() {
        // The fragment alone decides what back does, because super.onBackPressed is not called
        // here.
        this.profileEditMainFragment.onBackPressed();
	}

	@Override
	public ArrayList<Person> getPeople() {
		// Not used
		return null;
	}

}

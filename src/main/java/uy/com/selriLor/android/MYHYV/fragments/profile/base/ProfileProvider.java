/*
 * Implemented by a host activity to share one profile, the viewed person and a people list with
 * its fragments, and to register or unregister observers for profile changes.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.base;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;

public interface ProfileProvider {
	public abstract Profile getProfile();
	public abstract void setProfile(Profile profile);
	public abstract Person getPerson();
	public abstract ArrayList<Person> getPeople();
	public abstract void notifyProfileHasChanged();
	public void registerForProfileChanges(ProfileObserver listener);
	public void unregisterForProfileChanges(ProfileObserver listener);
}

/*
 * Base for profile fragments that reads and writes the profile, viewed person and people list held
 * by the host activity, and gets the chat repository from it. onAttach casts the activity to
 * ProfileProvider and DatabaseProvider and registers this fragment for profile changes; onDetach
 * unregisters it. The accessors call the provider, so they are meaningful only between attach and
 * detach. Back presses go to a handler that a child panel can install.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.activities.base.DatabaseProvider;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.fragments.DrawerFragment;

public abstract class ProfileBase extends DrawerFragment implements ProfileObserver, ProfileOnBackHandler {
	private ProfileProvider profileProvider;
	private DatabaseProvider databaseProvider;
	
	protected ProfileOnBackHandler profileOnBackHandler;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement both interfaces; a failed cast is rethrown with a message naming
		// the missing one, so attaching to any other activity fails at once.
		try {
			profileProvider = (ProfileProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ProfileProvider");
		}
		try {
			databaseProvider = (DatabaseProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement DatabaseProvider");
		}
		// Registration comes after both casts succeed, so a host that fails a cast never receives
		// this observer.
		profileProvider.registerForProfileChanges(this);
	}
	
	@Override
	public void onDetach() {
		// Undoes the registration made in onAttach, before the fragment is detached.
		profileProvider.unregisterForProfileChanges(this);
		super.onDetach();
	}
	
	public Profile getProfile() {
		return profileProvider.getProfile();
	}
	
	public void setProfile(Profile profile) {
		profileProvider.setProfile(profile);
	}
	
	public Person getPerson() {
		return profileProvider.getPerson();
	}
	
	public boolean isMe() {
		// A null viewed person is taken to mean the profile shown is the user's own.
		return profileProvider.getPerson() == null;
	}
	
	public boolean isInteractionBanned() {
		// Reads the profile without a null check, so a profile must be loaded.
		return profileProvider.getProfile().isInteractionBanned();
	}
	
	public ArrayList<Person> getPeople() {
		return profileProvider.getPeople();
	}

	public List<Photo> getPhotos() {
		return getProfile() != null ? getProfile().getPhotos() : null;
	}

	/**
	 * Builds a new Photo, flagged as a like picture and not a profile picture, for each like with
	 * a photo path, and skips likes without one. For example, three likes with one photo path give
	 * a one-element list. With no profile the result is null.
	 */
	public List<Photo> getLikesPhotos() {
		List<Photo> images = new ArrayList<Photo>();
		if (getProfile() != null) {
			for (LikeCategory like : getLikes()) {
				if (like.getPhoto() != null) {
					Photo photo = new Photo();
					photo.setIsProfilePicture(false);
					photo.setPath(like.getPhoto());
					photo.setIsLikePicture(true);
					images.add(photo);
				}
			}
		} else {
			images = null;
		}
		return images;
	}

	private List<LikeCategory> getLikes() {
		return getProfile() != null ? getProfile().getLikes() : null;
	}


	public void notifyProfileHasChanged() {
		profileProvider.notifyProfileHasChanged();
	}
	
	public ChatRepository getChatRepository() {
		return databaseProvider.getChatRepository();
	}
	
	/**
	 * ProfileSubPanel sets this when it starts and clears it when it stops.
	 */
	public void setProfileOnBackHandler(ProfileOnBackHandler profileOnBackHandler) {
		this.profileOnBackHandler = profileOnBackHandler;
	}
	
	@Override
	public boolean onBackPressed() {
		// With no handler installed the press is reported as not consumed.
		return profileOnBackHandler != null ? profileOnBackHandler.onBackPressed() : false;
	}
}

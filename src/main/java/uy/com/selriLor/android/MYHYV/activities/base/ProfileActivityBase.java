/*
 * Drawer screen that holds the profile being shown along with a list of observers. setProfile
 * stores a new profile and then calls onProfileHasChanged on each observer registered through
 * registerForProfileChanges. Subclasses assign profile and photoPicker directly, since both fields
 * are protected.
 */
package uy.com.selriLor.android.MYHYV.activities.base;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileObserver;
import uy.com.selriLor.android.MYHYV.fragments.profile.base.ProfileProvider;

public abstract class ProfileActivityBase extends DrawerActivity implements ProfileProvider {
    private List<ProfileObserver> observers;
    protected Profile profile;
    protected PhotoPicker photoPicker;

    /**
     * Always returns null at this level.
     */
    @Override
    public Person getPerson() {

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is created before super.onCreate, so it exists before the base onCreate
        // attaches the content fragment.
        observers = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Intent getUpButtonIntent() {
        return  null;
    }

    public PhotoPicker getPhotoPicker() {
        return photoPicker;
    }

    @Override
    public void registerForProfileChanges(ProfileObserver observer) {
        // Duplicates are allowed, and an observer added twice is notified twice.
        observers.add(observer);
    }

    @Override
    public void unregisterForProfileChanges(ProfileObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Profile getProfile() {
        return profile;
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;

        // Notifies after assigning, so observers calling getProfile see the new value.
        notifyProfileHasChanged();
    }

    @Override
    public void notifyProfileHasChanged() {
        for (ProfileObserver observer : observers) {
            observer.onProfileHasChanged();
        }
    }
}

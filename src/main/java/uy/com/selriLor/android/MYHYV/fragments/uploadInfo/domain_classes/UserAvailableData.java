/*
 * Carries the user's profile and like categories, which the upload-info fragments share, and
 * writes both into a Bundle as Parcelables under two fixed keys so they survive activity
 * recreation.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import android.os.Bundle;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;

public class UserAvailableData implements RestorableStatus
{
    private Profile profile;
    private ArrayList<LikeCategory> likes;
    /**
     * The two keys must stay distinct, and must not clash with other keys written to the same
     * bundle, such as the pickers' keys or the action's key.
     */
    public static final String PROFILE_PARAMETER = "profile_edit_profile_parameter";
    public static final String PROFILE_LIKES_PARAMETER = "profile_edit_profile_likes_parameter";

    public UserAvailableData()
    {
    }

    public UserAvailableData(Profile profile, ArrayList<LikeCategory> likes)
    {
        this.likes = likes;
        this.profile = profile ;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public void setProfile(Profile profile)
    {
        this.profile = profile;
    }

    public ArrayList<LikeCategory> getLikes()
    {
        return likes;
    }

    public void setLikes(ArrayList<LikeCategory> likes)
    {
        this.likes = likes;
    }

    /**
     * Only the profile counts toward completeness, so the likes list may still be null when this
     * returns true.
     */
    public boolean isCompleted()
    {
        return profile != null ;
    }

    @Override
    public void saveStatus(Bundle bundle)
    {
        bundle.putParcelable(PROFILE_PARAMETER,profile);
        bundle.putParcelableArrayList(PROFILE_LIKES_PARAMETER, likes);
    }

    @Override
    public void restoreStatus(Bundle bundle)
    {
        // A bundle without these keys gives null for both fields, which leaves the data
        // incomplete.
        profile = bundle.getParcelable(PROFILE_PARAMETER);
        likes   = bundle.getParcelableArrayList(PROFILE_LIKES_PARAMETER);
    }




}

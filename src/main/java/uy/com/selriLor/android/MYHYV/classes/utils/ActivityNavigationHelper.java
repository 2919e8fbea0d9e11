/*
 * Static helpers that each build an explicit Intent for one screen, attach any extras it needs,
 * and start it from the given activity. Most of them also finish the calling activity, so Back
 * does not return to it. goToProfile and goToUploadInfo leave the caller open. Extras are stored
 * under the literal key strings written here, so renaming one changes the key the target screen
 * receives.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.activities.NearbyPeople;
import uy.com.selriLor.android.MYHYV.activities.ProfileActivity;
import uy.com.selriLor.android.MYHYV.activities.YourProfile;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEdit;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEditLikes;
import uy.com.selriLor.android.MYHYV.activities.upload_info_activity.UploadInfoActivity;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;

public class ActivityNavigationHelper {

    /**
     * Closes the calling activity after launching, so it is not kept on the back stack.
     */
    public static void goToPeopleNearbyActivity(final Activity activity) {
        Intent i = new Intent(activity, NearbyPeople.class);
        activity.startActivity(i);
        activity.finish();
    }

    /**
     * Passes the selected person together with the whole list. putParcelableArrayListExtra only
     * compiles because Person is Parcelable. The caller is not finished, so Back returns to it.
     */
    public static void goToProfile(final Activity activity, final Person person, final ArrayList<Person> people) {
        Intent i = new Intent(activity, ProfileActivity.class);
        i.putExtra("PERSON", person);
        i.putParcelableArrayListExtra("PEOPLE", people);
        activity.startActivity(i);
    }

    public static void goToYourProfile (Activity activity) {
        Intent i = new Intent(activity, YourProfile.class);
        activity.startActivity(i);
        activity.finish();
    }

    /**
     * Same target as goToYourProfile, told apart only by the load_fragment_extra value
     * PROFILE_PHOTOS.
     */
    public static void goToYourProfilePhotos (Activity activity) {
        Intent i = new Intent(activity, YourProfile.class);
        i.putExtra("load_fragment_extra", "PROFILE_PHOTOS");
        activity.startActivity(i);
        activity.finish();
    }

    /**
     * Each of the two edit screens gets the profile under its own key, and the caller is finished.
     */
    public static void goToYourProfileEdit (Activity activity, final Profile profile) {
        Intent i = new Intent(activity, YourProfileEdit.class);
        i.putExtra("profile_edit_profile_parameter", profile);
        activity.startActivity(i);
        activity.finish();
    }

    public static void goToYourProfileEditLikes (Activity activity, final Profile profile) {
        Intent i = new Intent(activity, YourProfileEditLikes.class);
        i.putExtra("profile_edit_likes_profile_parameter", profile);
        activity.startActivity(i);
        activity.finish();
    }

    /**
     * The action is sent as its toString() text, not as an object. A null action throws
     * NullPointerException here before anything starts. The caller stays open.
     */
    public static void goToUploadInfo(Activity activity, Action action) {
        Intent intent = new Intent(activity, UploadInfoActivity.class);
        intent.putExtra("uploadInfo_action_parameter", action.toString());
        activity.startActivity(intent);
    }
}

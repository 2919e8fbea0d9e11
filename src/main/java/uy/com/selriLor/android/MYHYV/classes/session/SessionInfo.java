/*
 * Stores and restores the logged-in user's session data in the "account" shared preferences file:
 * credentials, basic profile, notification counters, last location, ticket, free-ad flag and
 * nearby search filters. Each setter writes through one shared editor and commits synchronously.
 * Each getter builds a fresh model object and uses fixed defaults for missing keys. clean removes
 * every key this class writes, committing the credentials first, and leaves the AppInfo key in the
 * same file untouched.
 */
package uy.com.selriLor.android.MYHYV.classes.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.EnumSet;

import uy.com.selriLor.android.MYHYV.classes.model.auth.UserAuth;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyFilters;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.ProfileGlobalInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Ticket;

/**
 * Session data storage and retrieval backed by the shared preferences.
 *
 */
public class SessionInfo implements Cleanable{
    private SharedPreferences preferences;
    /**
     * Created once and reused for every write; puts stay pending in it until the next commit, so a
     * put that is never committed is saved by whichever later setter commits.
     */
    private SharedPreferences.Editor editor;

    /**
     * Preference keys. Each must stay distinct from the others and from AppInfo's key, because
     * both classes share one file; renaming a key strands values saved under the old name.
     */
    private final String USERNAME = "username";
    private final String TOKEN = "token";
    private final String USERID = "userid";
    private final String NAME = "name";
    private final String PROFILE_PHOTO = "profile_photo";
    private final String BIRTH_DATE = "birth_date";
    private final String GENDER = "gender";
    private final String NEWS_FAVORITES_COUNT = "news_favourites_count";
    private final String NEWS_MESSAGES_COUNT = "news_messages_count";
    private final String NEWS_VIEWS_COUNT = "news_views_count";
    private final String FREE_AD_PERIOD = "free_ad_period";
    private final String LAST_LOCATION_LATITUDE = "last_latitude";
    private final String LAST_LOCATION_LONGITUDE = "last_longitude";
    private final String HAS_PURCHASED_TICKET = "purchased_ticket";
    private final String TICKET_ID = "ticket_id";

    /**
     * Keys for the nearby filters; the looking-for gender set is stored as a single int code.
     */
    private final String NEARBY_LOOKING_AGE_START = "nearby_looking_age_start";
    private final String NEARBY_LOOKING_AGE_END = "nearby_looking_age_end";
    private final String NEARBY_LOOKING_FOR_GENDER = "nearby_looking_for_gender";
    private final String NEARBY_LOOKING_CITY = "nearby_looking_city";
    private final String NEARBY_LOOKING_CITY_NAME = "nearby_looking_city_name";
    private final String NEARBY_LOOKING_DISTANCE_LIMIT = "nearby_looking_distance_limit";
    private final String NEARBY_RESTRICT_AGE_START = "nearby_restrict_age_start";
    private final String NEARBY_RESTRICT_AGE_END = "nearby_restrict_age_end";
    private final String NEARBY_ONLINE = "nearby_online";
    private final String NEARBY_SOULMATES = "nearby_soulmates";

    private final int gender_male = 1;
    private final int gender_female = 2;

    public SessionInfo(Context context) {
        this.preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * Returns null unless both username and token are non-empty, so a stored username without a
     * token counts as logged out.
     */
    public UserAuth getUserAuth() {
        UserAuth auth = null;

        String username = preferences.getString(this.USERNAME, "");
        String token = preferences.getString(this.TOKEN, "");

        if (username.length() > 0 && token.length() > 0) {
            auth = new UserAuth(username, token);
        }

        return auth;
    }

    /**
     * A null argument is ignored, leaving the stored credentials as they were.
     */
    public void setUserAuth(UserAuth userAuth) {
        if (userAuth != null) {
            editor.putString(this.USERNAME, userAuth.getUsername());
            editor.putString(this.TOKEN, userAuth.getToken());

            this.saveChanges();
        }
    }

    /**
     * Never returns null: missing keys fall back to user id 0, a fixed placeholder name, an empty
     * photo, a fixed birth date and the gender that Gender.fromString parses from "f".
     */
    public ProfileBasicInfo getUserProfileBasicInfo() {
        int userId = this.preferences.getInt(USERID, 0);
        String name = this.preferences.getString(NAME, "usuario");
        String profilePhoto = this.preferences.getString(PROFILE_PHOTO, "");
        String birthDate = this.preferences.getString(BIRTH_DATE, "1988-7-2");
        Gender gender = Gender.fromString(this.preferences.getString(GENDER, "f"));

        return new ProfileBasicInfo(name, profilePhoto, birthDate, userId, gender);
    }

    /**
     * Null is ignored. Gender is saved with toString and read back with Gender.fromString, so
     * those two must stay inverse to each other for the gender to survive a round trip.
     */
    public void setUserProfileBasicInfo(ProfileBasicInfo profileBasicInfo) {
        if (profileBasicInfo != null) {
            this.editor.putInt(USERID, profileBasicInfo.getUserId());
            this.editor.putString(NAME, profileBasicInfo.getName());
            this.editor.putString(PROFILE_PHOTO, profileBasicInfo.getProfilePhoto());
            this.editor.putString(BIRTH_DATE, profileBasicInfo.getBirthDate());
            this.editor.putString(GENDER, profileBasicInfo.getGender().toString());

            this.saveChanges();
        }
    }

    /**
     * SharedPreferences has no double type, so each coordinate is stored as its raw 64-bit pattern
     * in a long entry, which keeps full precision where putFloat would round. A null location is
     * ignored.
     */
    public void setLastLocation(Location location) {
        if (location != null) {
            this.editor.putLong(LAST_LOCATION_LATITUDE, Double.doubleToLongBits(location.getLatitude()));
            this.editor.putLong(LAST_LOCATION_LONGITUDE, Double.doubleToLongBits(location.getLongitude()));

            this.saveChanges();
        }
    }

    /**
     * Unlike most setters here it has no null check, so a null argument throws before anything is
     * written. It commits the editor directly, which has the same effect as saveChanges.
     */
    public void setNotifyStatus(NotifyStatus notify) {
        editor.putInt(NEWS_FAVORITES_COUNT, notify.getFavoritesCount());
        editor.putInt(NEWS_MESSAGES_COUNT, notify.getMessageCount());
        editor.putInt(NEWS_VIEWS_COUNT, notify.getViewsCount());

        this.editor.commit();
    }

    /**
     * Counters that were never stored read as 0.
     */
    public NotifyStatus getNotifyStatus() {
        NotifyStatus notifyStatus = new NotifyStatus();
        notifyStatus.setFavoritesCount(this.preferences.getInt(NEWS_FAVORITES_COUNT, 0));
        notifyStatus.setMessageCount(this.preferences.getInt(NEWS_MESSAGES_COUNT, 0));
        notifyStatus.setViewsCount(this.preferences.getInt(NEWS_VIEWS_COUNT, 0));

        return notifyStatus;
    }

    /**
     * No null check. Only the free-ad flag is taken from the object and persisted.
     */
    public void setProfileGlobalInfo(ProfileGlobalInfo profileGlobalInfo) {
        this.editor.putBoolean(FREE_AD_PERIOD, profileGlobalInfo.isFreeAddPeriod());

        this.editor.commit();
    }

    public ProfileGlobalInfo getProfileGlobalInfo() {
        ProfileGlobalInfo globalInfo = new ProfileGlobalInfo();
        // The free-ad flag defaults to true when it was never stored.
        globalInfo.setFreeAddPeriod(this.preferences.getBoolean(FREE_AD_PERIOD, true));

        return globalInfo;
    }

    /**
     * Returns null when both stored bit patterns are 0. That is the default for missing keys and
     * also the pattern of +0.0, so a saved position at latitude 0.0 and longitude 0.0 reads back
     * as null. If only one is zero, for example latitude 0.0 and longitude -56.2, the location is
     * rebuilt from the bits.
     */
    public Location getLastLocation() {
        long latitude = this.preferences.getLong(LAST_LOCATION_LATITUDE, 0);
        long longitude = this.preferences.getLong(LAST_LOCATION_LONGITUDE, 0);

        Location loc = null;

        if (latitude != 0 || longitude != 0) {
            loc = new Location("");
            loc.setLatitude(Double.longBitsToDouble(latitude));
            loc.setLongitude(Double.longBitsToDouble(longitude));
        }

        return loc;
    }

    /**
     * Defaults to not purchased with an empty product id when nothing was stored.
     */
    public Ticket getUserTicket() {
        Ticket ticket = new Ticket();
        ticket.setPurchased(this.preferences.getBoolean(HAS_PURCHASED_TICKET, false));
        ticket.setProductId(this.preferences.getString(TICKET_ID, ""));

        return ticket;
    }

    /**
     * No null check; the purchase flag and product id are committed together.
     */
    public void setUserTicket(Ticket ticket) {
        this.editor.putBoolean(HAS_PURCHASED_TICKET, ticket.isPurchased());
        this.editor.putString(TICKET_ID, ticket.getProductId());

        this.saveChanges();
    }

    /**
     * Never returns null. Absent keys give gender code 0, decoded by
     * NearbyFilters.getLookingForGenderFromInt; ages 18 to 80 for both ranges; city id -1 with an
     * empty name; distance "50", kept as text; and both flags false.
     */
    public NearbyFilters getNearbyFilters() {
        NearbyFilters nearbyFilters = new NearbyFilters();

        int value = this.preferences.getInt(NEARBY_LOOKING_FOR_GENDER, 0);
        EnumSet<Gender> genderEnum = NearbyFilters.getLookingForGenderFromInt(value);
        nearbyFilters.setLookingForGender(genderEnum);

        int startAge = this.preferences.getInt(NEARBY_LOOKING_AGE_START, 18);
        int endAge = this.preferences.getInt(NEARBY_LOOKING_AGE_END, 80);
        nearbyFilters.setAgeRange(startAge, endAge);

        nearbyFilters.setCityId(this.preferences.getInt(NEARBY_LOOKING_CITY, -1));
        nearbyFilters.setCityName(this.preferences.getString(NEARBY_LOOKING_CITY_NAME, ""));
        nearbyFilters.setDistance(this.preferences.getString(NEARBY_LOOKING_DISTANCE_LIMIT, "50"));

        // The same locals are reused for the second, desired age range, which has the same 18 to
        // 80 defaults.
        startAge = this.preferences.getInt(NEARBY_RESTRICT_AGE_START, 18);
        endAge = this.preferences.getInt(NEARBY_RESTRICT_AGE_END, 80);
        nearbyFilters.setDesireAgeRange(startAge, endAge);

        nearbyFilters.setOnlinePeople(this.preferences.getBoolean(NEARBY_ONLINE, false));
        nearbyFilters.setSoulmates(this.preferences.getBoolean(NEARBY_SOULMATES, false));

        return nearbyFilters;
    }

    /**
     * Null is ignored. Every filter field is written and saved in one commit. The gender set goes
     * through getLookingForGenderInt, which must stay the inverse of getLookingForGenderFromInt
     * used in getNearbyFilters.
     */
    public void setNearbyFilters(NearbyFilters nearbyFilters) {
        if (nearbyFilters != null) {
            this.editor
                    .putInt(NEARBY_LOOKING_FOR_GENDER,
                            NearbyFilters.getLookingForGenderInt(nearbyFilters
                                    .getLookingForGender()));
            this.editor.putInt(NEARBY_LOOKING_AGE_START, nearbyFilters.getAgeRange().getStart());
            this.editor.putInt(NEARBY_LOOKING_AGE_END, nearbyFilters.getAgeRange().getEnd());
            this.editor.putInt(NEARBY_LOOKING_CITY, nearbyFilters.getCityId());
            this.editor.putString(NEARBY_LOOKING_CITY_NAME, nearbyFilters.getCityName());
            this.editor.putString(NEARBY_LOOKING_DISTANCE_LIMIT, nearbyFilters.getDistance());
            this.editor.putInt(NEARBY_RESTRICT_AGE_START, nearbyFilters.getDesireAgeRange().getStart());
            this.editor.putInt(NEARBY_RESTRICT_AGE_END, nearbyFilters.getDesireAgeRange().getEnd());
            this.editor.putBoolean(NEARBY_ONLINE, nearbyFilters.isOnlinePeople());
            this.editor.putBoolean(NEARBY_SOULMATES, nearbyFilters.isSoulmates());

            this.saveChanges();
        }
    }

    /**
     * commit writes synchronously and blocks the calling thread until the preferences file is
     * written.
     */
    private void saveChanges() {
        this.editor.commit();
    }

    @Override
    public void clean() {
        /* First remove authentication data, then remove all the session data */
        this.editor.remove(USERNAME);
        this.editor.remove(TOKEN);
        // Committing the credentials on their own means getUserAuth returns null from this point
        // on, even if the later commit of the other keys fails.
        this.saveChanges();
        // A fresh editor is taken from the preferences before the remaining keys are removed.
        this.editor = preferences.edit();

        // Every key written by this class is listed below. A key added to the class must also be
        // removed here, or it survives the session reset.
        this.editor.remove(USERID);
        this.editor.remove(NAME);
        this.editor.remove(PROFILE_PHOTO);
        this.editor.remove(BIRTH_DATE);
        this.editor.remove(GENDER);

        this.editor.remove(NEWS_FAVORITES_COUNT);
        this.editor.remove(NEWS_MESSAGES_COUNT);
        this.editor.remove(NEWS_VIEWS_COUNT);
        this.editor.remove(LAST_LOCATION_LATITUDE);
        this.editor.remove(LAST_LOCATION_LONGITUDE);

        this.editor.remove(HAS_PURCHASED_TICKET);
        this.editor.remove(FREE_AD_PERIOD);
        this.editor.remove(TICKET_ID);

        this.editor.remove(NEARBY_LOOKING_FOR_GENDER);
        this.editor.remove(NEARBY_LOOKING_AGE_START);
        this.editor.remove(NEARBY_LOOKING_AGE_END);
        this.editor.remove(NEARBY_LOOKING_CITY);
        this.editor.remove(NEARBY_LOOKING_CITY_NAME);
        this.editor.remove(NEARBY_LOOKING_DISTANCE_LIMIT);
        this.editor.remove(NEARBY_RESTRICT_AGE_START);
        this.editor.remove(NEARBY_RESTRICT_AGE_END);
        this.editor.remove(NEARBY_SOULMATES);
        this.editor.remove(NEARBY_ONLINE);

        // One commit removes all the remaining keys together.
        this.saveChanges();
    }
}

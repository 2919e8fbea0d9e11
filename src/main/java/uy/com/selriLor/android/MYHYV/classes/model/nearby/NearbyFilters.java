/*
 * Holds the search criteria for the nearby list: which genders to show, two age ranges, a city, a
 * distance label and two flags. Gender choices live in an EnumSet, and the two static helpers
 * convert that set to and from an int bitmask so it can be stored as a single value.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

import java.util.EnumSet;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

public class NearbyFilters {

    /**
     * Bit flags for the gender mask; the two bits can be combined, so 0x03 means both.
     */
    private static final int gender_male = 0x01;
    private static final int gender_female = 0x02;

    private EnumSet<Gender> lookingFor;
    private IntRange ageRange;

    /**
     * Stays -1 until setCityId is called.
     */
    private int cityId = -1;

    /* UI Location */
    private String cityName;
    private String distance;

    private IntRange desireAgeRange;
    private boolean soulmates;
    private boolean onlinePeople;

    public NearbyFilters () {
    }

    public EnumSet<Gender> getLookingForGender() {
        return lookingFor;
    }

    /**
     * Tests each bit separately: 3 (0x01 | 0x02) gives {MALE, FEMALE}, 2 gives {FEMALE}, and 0 or
     * any value without these bits gives an empty set.
     */
    public static EnumSet<Gender> getLookingForGenderFromInt (int lookingForGender) {
        EnumSet<Gender> gender = EnumSet.noneOf(Gender.class);
        if ((lookingForGender & gender_male) != 0) {
            gender.add(Gender.MALE);
        }
        if ((lookingForGender & gender_female) != 0) {
            gender.add(Gender.FEMALE);
        }
        return gender;
    }

    /**
     * Inverse of getLookingForGenderFromInt; any member other than MALE sets the female bit, so
     * {MALE, FEMALE} gives 3 and an empty set gives 0.
     */
    public static int getLookingForGenderInt (EnumSet<Gender> genderSet) {
        int lookingForGender = 0;
        for (Gender g : genderSet) {
            if(g.equals(Gender.MALE))
                lookingForGender |= NearbyFilters.gender_male;
            else
                lookingForGender |= NearbyFilters.gender_female;
        }
        return lookingForGender;
    }

    public void setLookingForGender (EnumSet<Gender> lookingForGender) {
        this.lookingFor = lookingForGender;
    }

    public IntRange getAgeRange () {
        return ageRange;
    }

    /**
     * Each call builds a new IntRange instead of changing the stored one, so a range returned
     * earlier is not changed by this call.
     */
    public void setAgeRange (int ageStart, int ageEnd) {
        this.ageRange = new IntRange(ageStart, ageEnd);
    }

    public int getCityId() {
        return this.cityId;
    }

    public void setCityId (int cityId) {
        this.cityId = cityId;
    }

    public String getDistance () {
        return distance;
    }

    public void setDistance (String distance) {
        this.distance = distance;
    }

    public IntRange getDesireAgeRange () {
        return desireAgeRange;
    }

    public void setDesireAgeRange (int ageStart, int ageEnd) {
        this.desireAgeRange = new IntRange(ageStart, ageEnd);
    }

    public boolean isSoulmates () {
        return soulmates;
    }

    public void setSoulmates (boolean soulmates) {
        this.soulmates = soulmates;
    }

    public boolean isOnlinePeople () {
        return onlinePeople;
    }

    public void setOnlinePeople (boolean onlinePeople) {
        this.onlinePeople = onlinePeople;
    }

    public String getCityName () {
        return this.cityName;
    }

    public void setCityName (String cityName) {
        this.cityName = cityName;
    }
}

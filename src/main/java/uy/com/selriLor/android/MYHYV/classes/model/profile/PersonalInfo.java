/*
 * A profile's personal fields, carried across Parcel boundaries. writeToParcel and the protected
 * constructor must agree field by field. Gender goes out through Gender.toString and comes back
 * through Gender.fromString, so those two must reverse each other for a gender to survive a
 * parcel.
 */
package uy.com.selriLor.android.MYHYV.classes.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldarex.utils.parcelable.BooleanInParcelable;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

/**
 * The "personal" part of a profile. thronist and bloqued tell whether the session user has this
 * person as a favourite and has blocked them.
 */
public class PersonalInfo implements Parcelable {

    private int userId;
    private String description;
    private String name;
    /**
     * yyyy-MM-dd, the server exchange format.
     */
    private String birthDate;
    /**
     * The city name as received; when sent by PersonalInfoParameterInserter it holds the city id.
     */
    private String city;
    /**
     * Null when never set or when the mapper received unrecognised text.
     */
    private Gender gender;
    private boolean thronist;
    private boolean bloqued;
    /**
     * A numeric id kept apart from city; it is 0 when unset.
     */
    private int idCity;

    /**
     * Leaves the strings and gender null, the ints 0 and both flags false.
     */
    public PersonalInfo() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public boolean isThronist() {
        return thronist;
    }

    public void setThronist(boolean thronist) {
        this.thronist = thronist;
    }

    public boolean isBloqued() {
        return bloqued;
    }

    public void setBloqued(boolean bloqued) {
        this.bloqued = bloqued;
    }

    public int getIdCity() {
        return idCity;
    }

    public void setIdCity(int idCity) {
        this.idCity = idCity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match PersonalInfo(Parcel). A null gender is written as a null string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(birthDate);
        dest.writeString(city);
        // Gender leaves the parcel as its string form; a null gender is written as a null string.
        dest.writeString(gender == null ? null : gender.toString());
        // thronist is written before bloqued. Both flags use the same encoding, so swapping these
        // two lines would swap the flags with no error.
        new BooleanInParcelable().write(dest, thronist);
        new BooleanInParcelable().write(dest, bloqued);
        // idCity is written last, after the flags, and the constructor reads it last.
        dest.writeInt(idCity);
    }

    public static final Parcelable.Creator<PersonalInfo> CREATOR = new Parcelable.Creator<PersonalInfo>() {
        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }

        @Override
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }
    };

    protected PersonalInfo(Parcel src) {
        userId = src.readInt();
        description = src.readString();
        name = src.readString();
        birthDate = src.readString();
        city = src.readString();
        // A null string stands for no gender and skips Gender.fromString.
        String genderString = src.readString();
        gender = genderString == null ? null : Gender.fromString(genderString);
        thronist = new BooleanInParcelable().read(src);
        // Read second, to match writeToParcel, which writes bloqued after thronist.
        bloqued = new BooleanInParcelable().read(src);
        idCity = src.readInt();
    }
}

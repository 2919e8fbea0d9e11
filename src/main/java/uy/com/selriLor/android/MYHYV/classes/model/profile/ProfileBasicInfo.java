/*
 * A small Parcelable summary of a user: name, profile photo path, birth date, user id and gender,
 * built directly or from a full Profile. Gender defaults to FEMALE both in the shorter
 * constructors and whenever a null gender is read. It crosses a Parcel as its toString value and
 * is rebuilt by Gender.fromString.
 */
package uy.com.selriLor.android.MYHYV.classes.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

public class ProfileBasicInfo implements Parcelable {

    private String name;
    private String profilePhoto;
    private String birthDate;
    private int userId;
    private Gender gender;

    public ProfileBasicInfo() {
    }

    /**
     * userId defaults to 0 and gender to FEMALE.
     */
    public ProfileBasicInfo(String name, String profilePhoto, String birthDate) {
        this(name, profilePhoto, birthDate, 0, Gender.FEMALE);
    }

    public ProfileBasicInfo(String name, String profilePhoto, String birthDate, int userId) {
        this(name, profilePhoto, birthDate, userId, Gender.FEMALE);
    }

    public ProfileBasicInfo(String name, String profilePhoto, String birthDate, int userId, Gender gender) {
        this.name = name;
        this.profilePhoto = profilePhoto;
        this.birthDate = birthDate;
        this.userId = userId;
        this.gender = gender;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public Gender getGender() {
        // A null gender, from the empty constructor or setGender(null), is replaced with FEMALE
        // and stored, so later reads and writeToParcel never see null.
        if (gender == null) {
            gender = Gender.FEMALE;
        }
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * profile must have personal info set; when no photo is flagged as the profile picture, the
     * path comes from an empty Photo.
     */
    public static ProfileBasicInfo buildFromProfile(Profile profile) {
        return new ProfileBasicInfo(profile.getPersonalInfo().getName(), profile.getProfilePhoto().getPath(), profile.getPersonalInfo().getBirthDate(), profile.getPersonalInfo().getUserId(), profile.getPersonalInfo().getGender());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(profilePhoto);
        dest.writeString(birthDate);
        dest.writeInt(userId);
        // Uses getGender rather than the field so a null gender is written as FEMALE.
        dest.writeString(getGender().toString());
    }

    public static final Parcelable.Creator<ProfileBasicInfo> CREATOR
            = new Parcelable.Creator<ProfileBasicInfo>() {
        public ProfileBasicInfo[] newArray(int size) {
            return new ProfileBasicInfo[size];
        }

        public ProfileBasicInfo createFromParcel(Parcel src) {
            return new ProfileBasicInfo(src);
        }
    };

    /**
     * Reads in the same order writeToParcel writes: three strings, the int, then the gender
     * string.
     */
    protected ProfileBasicInfo(Parcel src) {
        this.name = src.readString();
        this.profilePhoto = src.readString();
        this.birthDate = src.readString();
        this.userId = src.readInt();
        this.gender = Gender.fromString(src.readString());
    }
}

/*
 * A photo record with an id, a path and two flags that can pass between Android components as a
 * Parcelable. Two photos are equal when their id and path match, whatever their flags, and
 * hashCode uses the same two fields. writeToParcel and the private Parcel constructor must handle
 * fields in the same order: id, path, profile flag, like flag.
 */
package uy.com.selriLor.android.MYHYV.classes.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldarex.utils.parcelable.BooleanInParcelable;

public class Photo implements Parcelable {

    private String id;
    private String path;
    private boolean isProfilePicture;
    private boolean isLikePicture;

    public Photo(String id, String path, boolean isProfilePicture, boolean isLikePicture) {
        this.id = id;
        this.path = path;
        this.isProfilePicture = isProfilePicture;
        this.isLikePicture = isLikePicture;
    }

    /**
     * Empty strings rather than null let equals call getId().equals and getPath().equals on a
     * default photo without throwing.
     */
    public Photo() {
        this.id = "";
        this.path = "";
        this.isProfilePicture = false;
        this.isLikePicture = false;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isProfilePicture() {
        return isProfilePicture;
    }

    public boolean isLikePicture() {
        return isLikePicture;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIsProfilePicture(boolean isProfilePicture) {
        this.isProfilePicture = isProfilePicture;
    }

    public void setIsLikePicture(boolean isLikePicture) {
        this.isLikePicture = isLikePicture;
    }

    /**
     * The flags are ignored, so a profile picture and a like picture with the same id and path are
     * equal; any non-Photo argument, including null, falls to Object.equals and gives false.
     */
    @Override
    public boolean equals(Object object) {
        boolean result;
        if (object instanceof Photo) {
            Photo photo = (Photo) object;
            result = photo.getId().equals(id) && photo.getPath().equals(path);
        } else {
            result = super.equals(object);
        }
        return result;
    }

    /**
     * Built from the same two fields as equals, so equal photos share a hash; for id "a" and path
     * "b" it is 31*97 + 98 = 3105.
     */
    @Override
    public int hashCode() {
        return 31 * (id != null ? id.hashCode() : 0) + (path != null ? path.hashCode() : 0);
    }

    /////PARCELABLE/////
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.path);
        (new BooleanInParcelable()).write(dest, this.isProfilePicture);
        (new BooleanInParcelable()).write(dest, this.isLikePicture);
    }

    /**
     * Android looks up this static field by name to rebuild photos from a Parcel.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable
            .Creator<Photo>() {

        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private Photo(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.isProfilePicture = (new BooleanInParcelable()).read(in);
        this.isLikePicture = (new BooleanInParcelable()).read(in);
    }

}

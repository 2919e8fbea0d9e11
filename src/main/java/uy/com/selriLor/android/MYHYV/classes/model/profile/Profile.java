/*
 * Gathers a user's profile: like categories, photos, personal info, ticket, location and two
 * flags, and makes it Parcelable. The counting helpers walk the likes or photos lists, so those
 * lists must be set, by the setters or by the Parcel constructor, before they are called.
 * writeToParcel and the protected Parcel constructor must keep the same field order, since a
 * Parcel is read back in sequence.
 */
package uy.com.selriLor.android.MYHYV.classes.model.profile;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaldarex.utils.parcelable.BooleanInParcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public class Profile implements Parcelable {
    private List<LikeCategory> likes;
    private List<Photo> photos;
    private PersonalInfo personalInfo;
    private Ticket ticket;
    private Location location;
    private boolean editable;
    private boolean interactionBanned;

    /**
     * The lists start as null here; only the Parcel constructor creates them.
     */
    public Profile() {
        this.editable = false;
    }

    public List<LikeCategory> getLikes() {
        return likes;
    }

    public void setLikes(List<LikeCategory> likes) {
        this.likes = likes;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Counts likes that have a photo string, whether or not they are selected; for example, likes
     * whose photos are "a", null, "b" give 2.
     */
    public int getLikePhotosAmount() {
        int amount = 0;

        for (LikeCategory likeCategory : getLikes()) {
            if (likeCategory.getPhoto() != null) {
                amount++;
            }
        }

        return amount;
    }

    /**
     * Returns the first photo flagged as the profile picture; when none is flagged, a new empty
     * Photo is returned instead of null, so callers can still call its getters.
     */
    public Photo getProfilePhoto() {
        for (Photo photo : photos) {
            if (photo.isProfilePicture()) {
                return photo;
            }
        }
        return new Photo();
    }

    /**
     * Counts selected likes regardless of photo; setLikePhoto also raises this count by selecting
     * the like it changes.
     */
    public int getNumberOfLikesSet() {
        Iterator<LikeCategory> iterator = likes.iterator();
        int likesCount = 0;
        while (iterator.hasNext()) {
            LikeCategory likeCategory = iterator.next();
            if (likeCategory.isSelected()) {
                likesCount ++;
            }
        }
        return likesCount;
    }

    /**
     * position must be a valid index into likes; storing the photo also marks that like selected.
     */
    public void setLikePhoto(int position, Uri photoUri) {
        this.likes.get(position).setPhoto(photoUri.toString());
        this.likes.get(position).setSelected(true);
    }

    public int getPhotosAmount() {
        return getPhotos().size();
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public boolean isEditable () {
        return editable;
    }

    public void setEditable (boolean editable) {
        this.editable = editable;
    }

    public int getLikesSize() {
        return likes.size();
    }

    public Location getLocation () {
        return location;
    }

    public void setLocation (Location location) {
        this.location = location;
    }

    public boolean isInteractionBanned () {
        return interactionBanned;
    }

    public void setInteractionBanned (boolean interactionBanned) {
        this.interactionBanned = interactionBanned;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element together with its type, so the read side needs a class
        // loader that can find LikeCategory and Photo.
        dest.writeList(likes);
        dest.writeList(photos);
        dest.writeParcelable(personalInfo,flags);
        dest.writeParcelable(ticket,flags);
        dest.writeParcelable(location, flags);
        // The two booleans go last, after the three Parcelables, and are read back in that same
        // order.
        new BooleanInParcelable().write(dest, editable);
        new BooleanInParcelable().write(dest, interactionBanned);
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }

        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }
    };

    protected Profile(Parcel src) {
        // readList appends into the given list, so fresh ArrayLists are created first.
        likes = new ArrayList<LikeCategory>();
        src.readList(likes, LikeCategory.class.getClassLoader());
        photos = new ArrayList<Photo>();
        src.readList(photos, Photo.class.getClassLoader());
        personalInfo = src.readParcelable(PersonalInfo.class.getClassLoader());
        ticket = src.readParcelable(Ticket.class.getClassLoader());
        location = src.readParcelable(Location.class.getClassLoader());
        editable = new BooleanInParcelable().read(src);
        interactionBanned = new BooleanInParcelable().read(src);
    }
}

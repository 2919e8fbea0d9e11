/*
 * A like category with an id, a selected flag and an optional photo string, passable between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order, id, selected, photo, since a Parcel is read back in sequence.
 */
package uy.com.selriLor.android.MYHYV.classes.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldarex.utils.parcelable.BooleanInParcelable;

public class LikeCategory implements Parcelable {
    private String id;
    private boolean selected;
    private String photo;

    public LikeCategory () {
        this(null, false, null);
    }

    public LikeCategory (String id, boolean selected, String photo) {
        this.id = id;
        this.selected = selected;
        this.photo = photo;
    }

    public String getId () {
        return id;
    }

    public void setId (String id) {
        this.id = id;
    }

    public boolean isSelected () {
        return selected;
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }

    public String getPhoto () {
        return photo;
    }

    public void setPhoto (String photo) {
        this.photo = photo;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(id);
        // The boolean is written and read by the same BooleanInParcelable helper, keeping both
        // sides of the format matched.
        new BooleanInParcelable().write(dest, selected);
        dest.writeString(photo);
    }

    public static final Parcelable.Creator<LikeCategory> CREATOR = new Parcelable.Creator<LikeCategory>() {
        @Override
        public LikeCategory[] newArray (int size) {
            return new LikeCategory[size];
        }

        @Override
        public LikeCategory createFromParcel (Parcel source) {
            return new LikeCategory(source);
        }
    };

    private LikeCategory (Parcel src) {
        id = src.readString();
        selected = new BooleanInParcelable().read(src);
        photo = src.readString();
    }

    /**
     * Builds a new object through the setters instead of Object.clone, so no Cloneable is needed;
     * the copy refers to the same immutable String values.
     */
    @Override
    public LikeCategory clone () {
        LikeCategory likeCategory = new LikeCategory();

        likeCategory.setId(this.id);
        likeCategory.setSelected(this.selected);
        likeCategory.setPhoto(this.photo);

        return likeCategory;
    }
}

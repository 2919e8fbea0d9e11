/*
 * A grid cell's person, Parcelable so it can pass between Android components. Identity rests on id
 * alone: equals and hashCode both use it, so collections treat two Persons with the same id as
 * one, and any two blank Persons as equal. writeToParcel and the private Parcel constructor move
 * every field in the same order, so a Person read back from a parcel keeps all its values.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldarex.utils.parcelable.BooleanInParcelable;

/**
 * A person shown in a grid cell. A blank Person (id "0") fills empty cells. Two people are equal
 * when their ids are.
 */
public class Person implements Parcelable {

    private String id;
    private String thumbnail;
    private String name;
    private boolean online;
    private int position;
    private String date;
    /**
     * Has only a setter; the count is kept as text and carried through the parcel.
     */
    private String photoCount;
    /**
     * Latitude and longitude stay 0.0 until set.
     */
    private double latitude;
    private double longitude;

    /**
     * A blank cell: id "0", thumbnail "" and name null.
     */
    public Person() {
        this.id = "0";
        this.thumbnail = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The visit date, yyyy-MM-dd with an optional time, set only in visit lists.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (object instanceof Person) {
            // Compares ids only. The other Person's id must not be null, or this call throws.
            result = ((Person) object).getId().equals(id);
        } else {
            // object is not a Person here, including null, so Object.equals returns false, because
            // this object is a Person.
            result = super.equals(object);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal Persons hash alike; the id must not be null.
        return id.hashCode();
    }

    /////PARCELABLE/////
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match Person(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, thumbnail, name, online, position, date, photoCount, latitude, longitude.
        // Person(Parcel) reads in exactly this order, so a new field has to go at the same point
        // in both.
        dest.writeString(id);
        dest.writeString(thumbnail);
        dest.writeString(name);
        // The flag goes through BooleanInParcelable, and the constructor reads it back with the
        // same class.
        new BooleanInParcelable().write(dest, online);
        dest.writeInt(position);
        dest.writeString(date);
        dest.writeString(photoCount);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }

        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }
    };

    /**
     * Reachable only through CREATOR. A null name or date comes back null, because writeString and
     * readString carry null.
     */
    private Person(Parcel src) {
        id = src.readString();
        thumbnail = src.readString();
        name = src.readString();
        online = new BooleanInParcelable().read(src);
        position = src.readInt();
        date = src.readString();
        photoCount = src.readString();
        latitude = src.readDouble();
        longitude = src.readDouble();
    }
}

/*
 * Parcelable latitude and longitude pair. writeToParcel and the Parcel constructor move the two
 * doubles in the same order, and CREATOR is the field Android uses to rebuild a Location from a
 * parcel.
 */
package uy.com.selriLor.android.MYHYV.classes.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A profile's last known position. A new Location is at 0, 0, which callers take as unknown.
 */
public class Location implements Parcelable {

    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0.
     */
    public Location() {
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
    public int describeContents() {
        return 0;
    }

    /**
     * Latitude first, then longitude, as Location(Parcel) reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }

        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }
    };

    /**
     * Protected, so a subclass can call it to read these two doubles before reading its own
     * fields.
     */
    protected Location(Parcel src) {
        latitude = src.readDouble();
        longitude = src.readDouble();
    }
}

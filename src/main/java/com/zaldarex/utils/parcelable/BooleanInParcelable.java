package com.zaldarex.utils.parcelable;

import android.os.Parcel;

/**
 * Writes and reads a boolean in a Parcel as a single byte.
 */
public class BooleanInParcelable {
    public void write(Parcel dest, boolean value) {
        dest.writeByte((byte)(value ? 1 : 0)); //write boolean as byte
    }

    /**
     * Any nonzero byte reads as true; reads must follow the same order as writes in the Parcel.
     */
    public boolean read(Parcel src) {
        return src.readByte() != 0; //1 is true, 0 is false
    }
}

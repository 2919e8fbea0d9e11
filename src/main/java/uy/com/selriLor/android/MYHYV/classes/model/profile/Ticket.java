/*
 * Records whether a product has been purchased and its product id, as a Parcelable; a new Ticket
 * is unpurchased with an empty id. writeToParcel and the Parcel constructor share the order
 * purchased, then productId.
 */
package uy.com.selriLor.android.MYHYV.classes.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldarex.utils.parcelable.BooleanInParcelable;

public class Ticket implements Parcelable {
    private boolean purchased;
    private String productId;

    public Ticket() {
        purchased = false;
        // Starts as an empty string rather than null, so toString and the Parcel write have a
        // value before setProductId is called.
        productId = "";
    }

    public boolean isPurchased () {
        return purchased;
    }

    public void setPurchased (boolean purchased) {
        this.purchased = purchased;
    }

    public String getProductId () {
        return productId;
    }

    public void setProductId (String productId) {
        this.productId = productId;
    }

    @Override
    public String toString () {
        // Reports the purchased flag under the label isActive.
        return "Ticket for product id: " + productId + " isActive: " + this.purchased;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new BooleanInParcelable().write(dest, purchased);
        dest.writeString(productId);
    }

    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }

        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }
    };

    protected Ticket (Parcel src) {
        purchased = new BooleanInParcelable().read(src);
        productId = src.readString();
    }
}

/*
 * Carries a seller's contact number between Android components as a Parcelable. The single field
 * is written and read as one string, and the only declared constructor is the protected one that
 * reads from a Parcel.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The seller of a cart group, a checkout group or an order.
 */
public class ShoppingCartSeller implements Parcelable {
    private String contactNumber;

    protected ShoppingCartSeller(Parcel in) {
        contactNumber = in.readString();
    }

    public static final Creator<ShoppingCartSeller> CREATOR = new Creator<ShoppingCartSeller>() {
        @Override
        public ShoppingCartSeller createFromParcel(Parcel in) {
            return new ShoppingCartSeller(in);
        }

        @Override
        public ShoppingCartSeller[] newArray(int size) {
            return new ShoppingCartSeller[size];
        }
    };

    public String getContactNumber() {
        return contactNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the constructor's readString gives it back as null.
        dest.writeString(contactNumber);
    }
}

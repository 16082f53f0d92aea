/*
 * Carries a buyer's DeliveryInfo between Android components in a Parcel, as a single nested
 * Parcelable.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The buyer of an order or a checkout.
 */
public class Buyer implements Parcelable {
    private DeliveryInfo deliveryInfo;

    /**
     * Reads with DeliveryInfo's class loader. A null written by writeToParcel comes back as null.
     */
    protected Buyer(Parcel in) {
        deliveryInfo = in.readParcelable(DeliveryInfo.class.getClassLoader());
    }

    public static final Creator<Buyer> CREATOR = new Creator<Buyer>() {
        @Override
        public Buyer createFromParcel(Parcel in) {
            return new Buyer(in);
        }

        @Override
        public Buyer[] newArray(int size) {
            return new Buyer[size];
        }
    };

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(deliveryInfo, flags);
    }
}

/*
 * Holds one order id and can be written to and rebuilt from a Parcel. The values are read back in
 * the same order they were written.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order of a checkout group.
 */
public class CheckoutOrderGroupItem implements Parcelable {
    private Long bcOrderId;

    protected CheckoutOrderGroupItem(Parcel in) {
        // readValue is paired with writeValue in writeToParcel, so a null id comes back as null
        // instead of 0.
        bcOrderId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<CheckoutOrderGroupItem> CREATOR = new Creator<CheckoutOrderGroupItem>() {
        @Override
        public CheckoutOrderGroupItem createFromParcel(Parcel in) {
            return new CheckoutOrderGroupItem(in);
        }

        @Override
        public CheckoutOrderGroupItem[] newArray(int size) {
            return new CheckoutOrderGroupItem[size];
        }
    };

    public Long getBcOrderId() {
        return bcOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. A field added to one of the two must be
        // added to the other in the same position.
        dest.writeValue(bcOrderId);
    }
}

/*
 * Carries a discount's wholesale type, wholesale value and coupon code between Android components
 * as a Parcelable. writeToParcel writes the three strings, the Parcel constructor reads them back
 * in the same order, and CREATOR is the hook Android uses to rebuild single instances and arrays.
 */
package com.renrato.gosell.shared.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A discount applied to an order: a wholesale rule (wholesaleType "PERCENTAGE" or an amount, with
 * wholesaleValue as numeric text) or a coupon.
 */
public class DiscountModel implements Parcelable {
    private String wholesaleType;

    private String wholesaleValue;

    private String couponCode;

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing the order on one
     * side only puts values into the wrong fields.
     */
    protected DiscountModel(Parcel in) {
        wholesaleType = in.readString();
        wholesaleValue = in.readString();
        couponCode = in.readString();
    }

    public static final Creator<DiscountModel> CREATOR = new Creator<DiscountModel>() {
        @Override
        public DiscountModel createFromParcel(Parcel in) {
            return new DiscountModel(in);
        }

        @Override
        public DiscountModel[] newArray(int size) {
            return new DiscountModel[size];
        }
    };

    public String getWholesaleType() {
        return wholesaleType;
    }

    public String getWholesaleValue() {
        return wholesaleValue;
    }

    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wholesaleType);
        dest.writeString(wholesaleValue);
        dest.writeString(couponCode);
    }
}

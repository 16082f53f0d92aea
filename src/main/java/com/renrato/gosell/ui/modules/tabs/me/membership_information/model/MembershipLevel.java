/*
 * Holds one membership level with its id, name, a URL, a discount percentage and a minimum spend,
 * and can be passed between screens as a Parcelable.
 */
package com.renrato.gosell.ui.modules.tabs.me.membership_information.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A membership level of the store: reached from a total spend, it gives a discount.
 */
public class MembershipLevel implements Parcelable {
    private long id;

    private String name;

    private String fullUrl;

    private int discountPercent;

    private long minSpend;

    /**
     * Reads the fields in exactly the order writeToParcel writes them (long, string, string, int,
     * long); changing one side without the other corrupts every later field.
     */
    protected MembershipLevel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        fullUrl = in.readString();
        discountPercent = in.readInt();
        minSpend = in.readLong();
    }

    /**
     * Parcelable needs this to rebuild levels from a Parcel and to create arrays of them.
     */
    public static final Creator<MembershipLevel> CREATOR = new Creator<MembershipLevel>() {
        @Override
        public MembershipLevel createFromParcel(Parcel in) {
            return new MembershipLevel(in);
        }

        @Override
        public MembershipLevel[] newArray(int size) {
            return new MembershipLevel[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public long getMinSpend() {
        return minSpend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(fullUrl);
        dest.writeInt(discountPercent);
        dest.writeLong(minSpend);
    }
}

/*
 * Holds a buyer's contact and address details as seven strings and moves them through an Android
 * Parcel. The parcel constructor reads the strings in exactly the order writeToParcel writes them.
 * Adding or moving a field therefore means changing both methods the same way; otherwise values
 * shift into the wrong fields. The only constructor takes a Parcel, so instances here come only
 * from CREATOR.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The buyer's contact and delivery address (location, district and ward codes).
 */
public class DeliveryInfo implements Parcelable {
    private String contactName;

    private String phoneNumber;

    private String email;

    private String address;

    private String locationCode;

    private String districtCode;

    private String wardCode;

    /**
     * Read order: name, phone, email, address, then location, district and ward codes, matching
     * writeToParcel.
     */
    protected DeliveryInfo(Parcel in) {
        contactName = in.readString();
        phoneNumber = in.readString();
        email = in.readString();
        address = in.readString();
        locationCode = in.readString();
        districtCode = in.readString();
        wardCode = in.readString();
    }

    public static final Creator<DeliveryInfo> CREATOR = new Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel in) {
            return new DeliveryInfo(in);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getWardCode() {
        return wardCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null.
        dest.writeString(contactName);
        dest.writeString(phoneNumber);
        dest.writeString(email);
        dest.writeString(address);
        dest.writeString(locationCode);
        dest.writeString(districtCode);
        dest.writeString(wardCode);
    }
}

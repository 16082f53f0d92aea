/*
 * Holds one line of an order and lets it travel between Android components as a Parcel. It also
 * splits modelName into a location and a time slot. The Parcel constructor and writeToParcel must
 * keep the same field order (name, image, modelName, bookingTime, quantity), because a Parcel is
 * read back by position and not by name.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * A line of an order. For a service, modelName is "location|timeSlot" and bookingTime the booked
 * date ("yyyy-MM-dd").
 */
public class OrderItem implements Parcelable {
    private String name;

    private AmazonImageModel image;

    private String modelName;

    private String bookingTime;

    private Long quantity;

    /**
     * Reads the fields back in the order writeToParcel wrote them, so adding a field means adding
     * it at the same place in both methods.
     */
    protected OrderItem(Parcel in) {
        name = in.readString();
        image = in.readParcelable(AmazonImageModel.class.getClassLoader());
        modelName = in.readString();
        bookingTime = in.readString();
        // readValue, paired with writeValue, keeps a null quantity null instead of forcing a
        // primitive default.
        quantity = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public AmazonImageModel getImage() {
        return image;
    }

    public String getModelName() {
        return modelName;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public Long getQuantity() {
        return quantity;
    }

    /**
     * The part of modelName before the first "|", e.g. "Hall A" for "Hall A|10:00".
     */
    public String getCorrectLocation() {
        return getModelNamePart(0);
    }

    /**
     * The part of modelName after the first "|", or "" when there is none.
     */
    public String getCorrectTimeSlot() {
        return getModelNamePart(1);
    }

    private String getModelNamePart(int index) {
        // split takes a regex, so the "|" is escaped to match a literal bar. A null modelName
        // gives no parts, and both getters then return "". For example, "Hall A|10:00" gives
        // ["Hall A", "10:00"].
        String[] parts = modelName == null ? new String[0] : modelName.split("\\|");
        // Trailing empty parts are dropped by split, so "Hall A|" yields only ["Hall A"] and index
        // 1 falls back to "".
        return parts.length > index ? parts[index] : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(image, flags);
        dest.writeString(modelName);
        dest.writeString(bookingTime);
        dest.writeValue(quantity);
    }
}

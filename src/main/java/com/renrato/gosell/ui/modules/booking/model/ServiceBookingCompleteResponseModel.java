/*
 * Holds the buyer, orders, totals, currency, payment method and paid flag of a service checkout,
 * and moves them between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must read and write the fields in the same order and with the same types, because
 * a Parcel stores values by position, not by name. A new field must be added at the same place in
 * both.
 */
package com.renrato.gosell.ui.modules.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrato.gosell.ui.modules.tabs.home.model.Buyer;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;

import java.util.List;

/**
 * The paid-for (or to be paid) bookings of a service checkout: one order per booking, the buyer's
 * contact, the totals and the payment method.
 */
public class ServiceBookingCompleteResponseModel implements Parcelable {
    private Buyer buyer;
    private List<Order> orders;
    private double totalPrice;
    private double totalDiscount;
    private String currency;
    private String paymentMethod;
    private boolean paid;

    protected ServiceBookingCompleteResponseModel(Parcel in) {
        // Buyer's class loader lets the nested Parcelable class be found when the parcel is read.
        buyer = in.readParcelable(Buyer.class.getClassLoader());
        // The orders were written with writeTypedList, so they are read back through Order.CREATOR
        // into a new list.
        orders = in.createTypedArrayList(Order.CREATOR);
        totalPrice = in.readDouble();
        totalDiscount = in.readDouble();
        currency = in.readString();
        paymentMethod = in.readString();
        // paid travels as a byte: 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        paid = in.readByte() != 0;
    }

    public static final Creator<ServiceBookingCompleteResponseModel> CREATOR = new Creator<ServiceBookingCompleteResponseModel>() {
        @Override
        public ServiceBookingCompleteResponseModel createFromParcel(Parcel in) {
            return new ServiceBookingCompleteResponseModel(in);
        }

        @Override
        public ServiceBookingCompleteResponseModel[] newArray(int size) {
            return new ServiceBookingCompleteResponseModel[size];
        }
    };

    public Buyer getBuyer() {
        return buyer;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean getPaid() {
        return paid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(buyer, flags);
        dest.writeTypedList(orders);
        dest.writeDouble(totalPrice);
        dest.writeDouble(totalDiscount);
        dest.writeString(currency);
        dest.writeString(paymentMethod);
        dest.writeByte((byte) (paid ? 1 : 0));
    }
}

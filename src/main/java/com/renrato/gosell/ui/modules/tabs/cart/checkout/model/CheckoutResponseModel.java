/*
 * A started checkout that can be written to and rebuilt from a Parcel. It holds the order groups,
 * the buyer, totals with their currency and the accepted payment options. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them: id, options, buyer, groups,
 * price, discount, currency. A change on one side must be made on the other in the same place, or
 * every later field is read wrongly.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrato.gosell.ui.modules.tabs.home.model.Buyer;

import java.util.List;

/**
 * A started checkout: id is its order group (bcOrderGroupId), paymentOptions the payment methods
 * the store accepts ("VISA", "ATM", "COD", "CASH", "BANK_TRANSFER", ...).
 */
public class CheckoutResponseModel implements Parcelable {
    private Long id;

    private List<String> paymentOptions;

    private Buyer buyer;

    private List<CheckoutOrderGroup> orderGroups;

    /**
     * totalPrice and totalDiscount are amounts in currency, and both are read back as plain
     * doubles.
     */
    private double totalPrice;

    private double totalDiscount;

    private String currency;

    protected CheckoutResponseModel(Parcel in) {
        // readValue keeps a null id as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        paymentOptions = in.createStringArrayList();
        // Uses Buyer's class loader to rebuild the buyer that writeParcelable wrote. A null buyer
        // comes back as null.
        buyer = in.readParcelable(Buyer.class.getClassLoader());
        // Each group is rebuilt with CheckoutOrderGroup.CREATOR. A list written as null by
        // writeTypedList comes back as null, the same as the string list above.
        orderGroups = in.createTypedArrayList(CheckoutOrderGroup.CREATOR);
        totalPrice = in.readDouble();
        totalDiscount = in.readDouble();
        currency = in.readString();
    }

    public static final Creator<CheckoutResponseModel> CREATOR = new Creator<CheckoutResponseModel>() {
        @Override
        public CheckoutResponseModel createFromParcel(Parcel in) {
            return new CheckoutResponseModel(in);
        }

        @Override
        public CheckoutResponseModel[] newArray(int size) {
            return new CheckoutResponseModel[size];
        }
    };

    public Long getId() {
        return id;
    }

    public List<String> getPaymentOptions() {
        return paymentOptions;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public List<CheckoutOrderGroup> getOrderGroups() {
        return orderGroups;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the constructor's read order, field for field.
        dest.writeValue(id);
        dest.writeStringList(paymentOptions);
        dest.writeParcelable(buyer, flags);
        dest.writeTypedList(orderGroups);
        dest.writeDouble(totalPrice);
        dest.writeDouble(totalDiscount);
        dest.writeString(currency);
    }
}

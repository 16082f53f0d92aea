/*
 * An order with its ids, statuses, items, discounts, totals, payment, buyer and seller, passed
 * between Android components as a Parcelable. The parcel constructor and writeToParcel must keep
 * the same field order and matching read and write calls. Boxed Longs and the Double go through
 * writeValue and readValue so that null survives. Lists use typed lists with their element's
 * CREATOR, nested objects use writeParcelable, and paid travels as one byte. The only constructor
 * takes a Parcel, so instances here come only from CREATOR.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrato.gosell.shared.model.DiscountModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderBankInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartSeller;

import java.util.List;

/**
 * An order of the buyer; for a service it is a booking. bookingStatus is lower case ("waiting",
 * "confirmed", "completed", "cancelled"), statusUpdatedDate a UTC ISO date.
 */
public class Order implements Parcelable {
    /**
     * Boxed, so a missing id stays null instead of becoming 0, and it goes through readValue and
     * writeValue.
     */
    private Long id;

    private Long bcOrderGroupId;

    private String status;

    private String bookingStatus;

    private String statusUpdatedDate;

    private List<OrderItem> orderItems;

    private Long totalQuantity;

    private List<DiscountModel> orderWholesales;

    private List<DiscountModel> orderCoupons;

    private double totalPriceItemOnly;

    private double totalPrice;

    private double totalDiscount;

    private String currency;

    private String paymentMethod;

    private boolean paid;

    private OrderBankInfoModel orderBankInfo;

    private Buyer buyer;

    private ShoppingCartSeller seller;

    private String note;

    /**
     * Null when the order earns no points.
     */
    private Double earnPoint;

    private String loyaltyPointExpiryDay;

    protected Order(Parcel in) {
        // readValue returns null when null was written, which is why the nullable numbers are
        // boxed instead of read with readLong.
        id = (Long) in.readValue(Long.class.getClassLoader());
        bcOrderGroupId = (Long) in.readValue(Long.class.getClassLoader());
        status = in.readString();
        bookingStatus = in.readString();
        statusUpdatedDate = in.readString();
        // Builds the list with OrderItem.CREATOR. A null list written by writeTypedList comes back
        // as null, not as an empty list.
        orderItems = in.createTypedArrayList(OrderItem.CREATOR);
        totalQuantity = (Long) in.readValue(Long.class.getClassLoader());
        orderWholesales = in.createTypedArrayList(DiscountModel.CREATOR);
        orderCoupons = in.createTypedArrayList(DiscountModel.CREATOR);
        totalPriceItemOnly = in.readDouble();
        totalPrice = in.readDouble();
        totalDiscount = in.readDouble();
        currency = in.readString();
        paymentMethod = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 for paid and 0 otherwise.
        paid = in.readByte() != 0;
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        orderBankInfo = in.readParcelable(OrderBankInfoModel.class.getClassLoader());
        buyer = in.readParcelable(Buyer.class.getClassLoader());
        seller = in.readParcelable(ShoppingCartSeller.class.getClassLoader());
        note = in.readString();
        // readValue keeps the null that marks an order earning no points.
        earnPoint = (Double) in.readValue(Double.class.getClassLoader());
        loyaltyPointExpiryDay = in.readString();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public Long getId() {
        return id;
    }

    public Long getBcOrderGroupId() {
        return bcOrderGroupId;
    }

    public String getStatus() {
        return status;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getStatusUpdatedDate() {
        return statusUpdatedDate;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public Long getTotalQuantity() {
        return totalQuantity;
    }

    public List<DiscountModel> getOrderWholesales() {
        return orderWholesales;
    }

    public List<DiscountModel> getOrderCoupons() {
        return orderCoupons;
    }

    public double getTotalPriceItemOnly() {
        return totalPriceItemOnly;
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

    public boolean isPaid() {
        return paid;
    }

    public OrderBankInfoModel getOrderBankInfo() {
        return orderBankInfo;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public ShoppingCartSeller getSeller() {
        return seller;
    }

    public String getNote() {
        return note;
    }

    public Double getEarnPoint() {
        return earnPoint;
    }

    public String getLoyaltyPointExpiryDay() {
        return loyaltyPointExpiryDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must sit at the same position as its read in the constructor. For example,
        // status is the third value written and the third read; swapping two strings here would
        // swap them on the other side.
        dest.writeValue(id);
        dest.writeValue(bcOrderGroupId);
        dest.writeString(status);
        dest.writeString(bookingStatus);
        dest.writeString(statusUpdatedDate);
        dest.writeTypedList(orderItems);
        dest.writeValue(totalQuantity);
        dest.writeTypedList(orderWholesales);
        dest.writeTypedList(orderCoupons);
        dest.writeDouble(totalPriceItemOnly);
        dest.writeDouble(totalPrice);
        dest.writeDouble(totalDiscount);
        dest.writeString(currency);
        dest.writeString(paymentMethod);
        // paid goes out as one byte, 1 or 0, matching readByte() != 0 in the constructor.
        dest.writeByte((byte) (paid ? 1 : 0));
        // writeParcelable records each object's class so that readParcelable can rebuild it; a
        // null field is written as null.
        dest.writeParcelable(orderBankInfo, flags);
        dest.writeParcelable(buyer, flags);
        dest.writeParcelable(seller, flags);
        dest.writeString(note);
        dest.writeValue(earnPoint);
        dest.writeString(loyaltyPointExpiryDay);
    }
}

/*
 * Models one order group returned for checkout: its items, membership, wholesale and coupon
 * discounts, seller, status, dates, totals and earned points. Gson annotations map it from JSON,
 * and it is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in the same fixed order. Each nullable number is preceded by a
 * presence byte, 0 for null and 1 when a value follows, while strings, typed lists and the seller
 * use Parcel methods that carry null themselves. A field added to one side must go at the same
 * position on the other, or every later read shifts.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.shared.model.DiscountModel;

import java.util.ArrayList;
import java.util.List;

public class CheckoutOrderGroup implements Parcelable {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("bcOrderGroupId")
    @Expose
    private Long bcOrderGroupId;

    /**
     * Filled from the JSON key "orderItems". It starts as an empty list, but the Parcel
     * constructor replaces it with the list it reads.
     */
    @SerializedName("orderItems")
    @Expose
    private List<CheckoutOrderGroupItem> checkoutOrderGroupItems = new ArrayList<>();

    /**
     * Filled from "gsOrderMemberships", and the wholesale and coupon lists below come from their
     * own keys. None of the three has a default, so each stays null when its key is absent from
     * the JSON.
     */
    @SerializedName("gsOrderMemberships")
    @Expose
    private List<DiscountModel> membershipDiscounts;

    @SerializedName("gsOrderWholesales")
    @Expose
    private List<DiscountModel> wholesaleDiscounts;

    @SerializedName("gsOrderCoupons")
    @Expose
    private List<DiscountModel> couponDiscounts;

    @SerializedName("seller")
    @Expose
    private ShoppingCartSeller seller;

    /**
     * A boxed Boolean with three states (true, false and null), which the Parcel code encodes as a
     * single byte.
     */
    @SerializedName("expired")
    @Expose
    private Boolean expired;

    @SerializedName("itemCount")
    @Expose
    private Long itemCount;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("statusUpdatedDate")
    @Expose
    private String statusUpdatedDate;

    @SerializedName("totalPrice")
    @Expose
    private Double totalPrice;

    @SerializedName("totalTaxAmount")
    @Expose
    private Double totalTaxAmount;

    @SerializedName("totalQuantity")
    @Expose
    private Long totalQuantity;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("expirationTime")
    @Expose
    private String expirationTime;

    /**
     * A primitive with default 0, so it is written to the Parcel without a presence byte.
     */
    @SerializedName("earnPoint")
    @Expose
    private double earnPoint = 0;

    public CheckoutOrderGroup() {}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBcOrderGroupId() {
        return bcOrderGroupId;
    }

    public void setBcOrderGroupId(Long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public Boolean getExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public Long getItemCount() {
        return itemCount;
    }

    public void setItemCount(Long itemCount) {
        this.itemCount = itemCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatusUpdatedDate() {
        return statusUpdatedDate;
    }

    public void setStatusUpdatedDate(String statusUpdatedDate) {
        this.statusUpdatedDate = statusUpdatedDate;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalTaxAmount(Double totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public Double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Long totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public List<CheckoutOrderGroupItem> getCheckoutOrderGroupItems() {
        return checkoutOrderGroupItems;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getCheckoutOrderGroupItems.
     */
    public void setCheckoutOrderGroupItems(List<CheckoutOrderGroupItem> checkoutOrderGroupItems) {
        this.checkoutOrderGroupItems = checkoutOrderGroupItems;
    }

    public ShoppingCartSeller getSeller() {
        return seller;
    }

    public void setSeller(ShoppingCartSeller seller) {
        this.seller = seller;
    }

    public List<DiscountModel> getMembershipDiscounts() {
        return membershipDiscounts;
    }

    public void setMembershipDiscounts(List<DiscountModel> membershipDiscounts) {
        this.membershipDiscounts = membershipDiscounts;
    }

    public List<DiscountModel> getWholesaleDiscounts() {
        return wholesaleDiscounts;
    }

    public void setWholesaleDiscounts(List<DiscountModel> wholesaleDiscounts) {
        this.wholesaleDiscounts = wholesaleDiscounts;
    }

    public List<DiscountModel> getCouponDiscounts() {
        return couponDiscounts;
    }

    public void setCouponDiscounts(List<DiscountModel> couponDiscounts) {
        this.couponDiscounts = couponDiscounts;
    }

    public double getEarnPoint() {
        return earnPoint;
    }

    public void setEarnPoint(double earnPoint) {
        this.earnPoint = earnPoint;
    }

    protected CheckoutOrderGroup(Parcel in) {
        // A 0 byte means writeToParcel found id null and wrote nothing more; any other byte means
        // a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            bcOrderGroupId = null;
        } else {
            bcOrderGroupId = in.readLong();
        }
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, such as
        // the 2 that writeToParcel uses, gives false.
        byte tmpExpired = in.readByte();
        expired = tmpExpired == 0 ? null : tmpExpired == 1;
        if (in.readByte() == 0) {
            itemCount = null;
        } else {
            itemCount = in.readLong();
        }
        status = in.readString();
        type = in.readString();
        statusUpdatedDate = in.readString();
        if (in.readByte() == 0) {
            totalPrice = null;
        } else {
            totalPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalTaxAmount = null;
        } else {
            totalTaxAmount = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalQuantity = null;
        } else {
            totalQuantity = in.readLong();
        }
        createdBy = in.readString();
        createdDate = in.readString();
        expirationTime = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null. Null discount
        // lists therefore survive the round trip, and the item list can also come back null even
        // though its field starts as an empty list.
        checkoutOrderGroupItems = in.createTypedArrayList(CheckoutOrderGroupItem.CREATOR);
        membershipDiscounts = in.createTypedArrayList(DiscountModel.CREATOR);
        wholesaleDiscounts = in.createTypedArrayList(DiscountModel.CREATOR);
        couponDiscounts = in.createTypedArrayList(DiscountModel.CREATOR);
        // Uses ShoppingCartSeller's class loader to find its CREATOR. A null seller written by
        // writeParcelable reads back as null.
        seller = in.readParcelable(ShoppingCartSeller.class.getClassLoader());
        earnPoint = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte first. For id 42 this writes 1 and then the long 42; for null
        // it writes only 0, which matches the check in the Parcel constructor.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(id);
        }
        if (bcOrderGroupId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(bcOrderGroupId);
        }
        // true writes 1, false writes 2 and null writes 0. Using 2 for false keeps 0 free to mean
        // null.
        dest.writeByte((byte) (expired == null ? 0 : expired ? 1 : 2));
        if (itemCount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(itemCount);
        }
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(statusUpdatedDate);
        if (totalPrice == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(totalPrice);
        }
        if (totalTaxAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(totalTaxAmount);
        }
        if (totalQuantity == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(totalQuantity);
        }
        dest.writeString(createdBy);
        dest.writeString(createdDate);
        dest.writeString(expirationTime);
        // The four typed lists and then the seller follow, in the same order the Parcel
        // constructor reads them.
        dest.writeTypedList(checkoutOrderGroupItems);
        dest.writeTypedList(membershipDiscounts);
        dest.writeTypedList(wholesaleDiscounts);
        dest.writeTypedList(couponDiscounts);
        dest.writeParcelable(seller, flags);
        // earnPoint goes last, matching the final readDouble in the Parcel constructor.
        dest.writeDouble(earnPoint);
    }

    public static final Creator<CheckoutOrderGroup> CREATOR = new Creator<CheckoutOrderGroup>() {
        @Override
        public CheckoutOrderGroup createFromParcel(Parcel in) {
            return new CheckoutOrderGroup(in);
        }

        @Override
        public CheckoutOrderGroup[] newArray(int size) {
            return new CheckoutOrderGroup[size];
        }
    };
}

/*
 * Request body for a service booking checkout, turned into JSON by Gson. Each field carries its
 * JSON key through SerializedName and is marked with Expose, so it is still written when Gson is
 * built to include only exposed fields.
 */
package com.renrato.gosell.ui.modules.booking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;

import java.util.List;

public class ServiceBookingCheckoutRequestModel {

    /**
     * Booking lines sent under the key bookingCartItemVMs, which differs from the field name.
     */
    @SerializedName("bookingCartItemVMs")
    @Expose
    private List<ServiceBookingRequestModel> bookingCartItems;
    /**
     * Primitive long, so it defaults to 0 and is sent as 0 if never set; the object fields stay
     * null instead, and Gson leaves null fields out by default.
     */
    @SerializedName("buyerId")
    @Expose
    private long buyerId;
    /**
     * Coupon codes as plain strings.
     */
    @SerializedName("coupons")
    @Expose
    private List<String> coupons;
    @SerializedName("langKey")
    @Expose
    private String langKey;
    @SerializedName("platform")
    @Expose
    private String platform;
    /**
     * Like buyerId, a primitive that is sent as 0 when never set.
     */
    @SerializedName("storeId")
    @Expose
    private long storeId;

    public List<ServiceBookingRequestModel> getBookingCartItems() {
        return bookingCartItems;
    }

    public void setBookingCartItems(List<ServiceBookingRequestModel> bookingCartItems) {
        this.bookingCartItems = bookingCartItems;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public List<String> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<String> coupons) {
        this.coupons = coupons;
    }

    public String getLangKey() {
        return langKey;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

}

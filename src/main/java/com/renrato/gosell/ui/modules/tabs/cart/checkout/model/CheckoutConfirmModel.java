/*
 * Carries a checkout confirmation request: an order group id, a client type, an app bundle id and
 * a list of delivery orders. Gson annotations name its JSON keys, and it can be passed between
 * Android components as a Parcelable. The Parcel constructor reads the four values in the same
 * order that writeToParcel writes them. CREATOR is the entry point the platform uses to rebuild
 * the object.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckoutConfirmModel implements Parcelable {

    public CheckoutConfirmModel() {}


    @SerializedName("bcOrderGroupId")
    @Expose
    private Long bcOrderGroupId;
    /**
     * These defaults hold until a JSON value or a Parcel read replaces them; the Parcel
     * constructor always replaces both, null included.
     */
    @SerializedName("clientType")
    @Expose
    private String clientType = "MOBILE";
    @SerializedName("appBundleId")
    @Expose
    private String appBundleId = "com.renrato.shop116";

    /**
     * Maps to the JSON key "orders". The list is created here so that the Parcel constructor has a
     * list to append into.
     */
    @SerializedName("orders")
    @Expose
    private List<CheckoutConfirmDeliverOrderModel> deliverOrders = new ArrayList<>();

    public Long getBcOrderGroupId() {
        return bcOrderGroupId;
    }

    public void setBcOrderGroupId(Long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public List<CheckoutConfirmDeliverOrderModel> getDeliverOrders() {
        return deliverOrders;
    }

    public void setDeliverOrders(List<CheckoutConfirmDeliverOrderModel> deliverOrders) {
        this.deliverOrders = deliverOrders;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    protected CheckoutConfirmModel(Parcel in) {
        // readValue pairs with writeValue, which records a type tag first, so a null id or null
        // client type reads back as null.
        bcOrderGroupId = (Long) in.readValue(Long.class.getClassLoader());
        clientType = (String) in.readValue(String.class.getClassLoader());
        appBundleId = (String) in.readValue(String.class.getClassLoader());
        // readList appends to the list made by the field initializer. That initializer runs before
        // this body, so the list is empty at this point.
        in.readList(deliverOrders, CheckoutConfirmDeliverOrderModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bcOrderGroupId);
        dest.writeValue(clientType);
        dest.writeValue(appBundleId);
        dest.writeList(deliverOrders);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CheckoutConfirmModel> CREATOR = new Parcelable.Creator<CheckoutConfirmModel>() {
        @Override
        public CheckoutConfirmModel createFromParcel(Parcel in) {
            return new CheckoutConfirmModel(in);
        }

        @Override
        public CheckoutConfirmModel[] newArray(int size) {
            return new CheckoutConfirmModel[size];
        }
    };
}

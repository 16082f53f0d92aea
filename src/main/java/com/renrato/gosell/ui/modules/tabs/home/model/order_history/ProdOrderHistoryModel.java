/*
 * Holds one ordered product of an order detail and implements Parcelable, so it can be handed to
 * another screen, such as one for reviewing that item. The Parcel constructor reads orderId,
 * itemId, name, price, currency, quantity and avatarUrl in exactly the order writeToParcel writes
 * them. Changing one side without the other shifts every later field.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * An ordered product: the product of the order the buyer can review.
 */
public class ProdOrderHistoryModel extends BaseOrderHistoryModel implements Parcelable {
    /**
     * orderId and itemId together identify the product within its order.
     */
    private long orderId;

    private long itemId;

    private String name;

    private long price;

    private String currency;

    private int quantity;

    private AmazonImageModel avatarUrl;

    /**
     * Used only by CREATOR to rebuild an instance from a Parcel.
     */
    protected ProdOrderHistoryModel(Parcel in) {
        orderId = in.readLong();
        itemId = in.readLong();
        name = in.readString();
        price = in.readLong();
        currency = in.readString();
        quantity = in.readInt();
        // The image's own class loader is passed, so the nested Parcelable can be found when it is
        // unparcelled.
        avatarUrl = in.readParcelable(AmazonImageModel.class.getClassLoader());
    }

    /**
     * Android requires a public static CREATOR to rebuild Parcelables. newArray supplies typed
     * arrays for lists of them.
     */
    public static final Creator<ProdOrderHistoryModel> CREATOR = new Creator<ProdOrderHistoryModel>() {
        @Override
        public ProdOrderHistoryModel createFromParcel(Parcel in) {
            return new ProdOrderHistoryModel(in);
        }

        @Override
        public ProdOrderHistoryModel[] newArray(int size) {
            return new ProdOrderHistoryModel[size];
        }
    };

    public long getOrderId() {
        return orderId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public AmazonImageModel getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderId);
        dest.writeLong(itemId);
        dest.writeString(name);
        dest.writeLong(price);
        dest.writeString(currency);
        dest.writeInt(quantity);
        // The incoming flags are passed on, so the nested image is written under the same rules.
        dest.writeParcelable(avatarUrl, flags);
    }
}

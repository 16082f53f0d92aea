package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product line of an order, as the order detail shows it.
 */
public class ProdOrderHistoryModel implements Parcelable {
    private long orderId;

    private long itemId;

    private String name;

    private long price;

    private String currency;

    private long quantity;

    private String avatarUrl;

    protected ProdOrderHistoryModel(Parcel in) {
        orderId = in.readLong();
        itemId = in.readLong();
        name = in.readString();
        price = in.readLong();
        currency = in.readString();
        quantity = in.readLong();
        avatarUrl = in.readString();
    }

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

    public long getQuantity() {
        return quantity;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderId);
        dest.writeLong(itemId);
        dest.writeString(name);
        dest.writeLong(price);
        dest.writeString(currency);
        dest.writeLong(quantity);
        dest.writeString(avatarUrl);
    }
}

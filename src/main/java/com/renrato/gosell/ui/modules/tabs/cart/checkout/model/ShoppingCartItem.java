/*
 * Represents one cart line and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the same fifteen fields in the same order, so the two must
 * change together. modelName, models and the three transient fields are never written, so a line
 * rebuilt from a parcel has them null. After a line is built, only quantity, the model (through
 * setModel) and the coupon, wholesale and points objects can change.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel.PointItemModel;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.List;

/**
 * A cart line: id is the line's id, itemId and modelId the product or service and its model. A
 * service line also has its date ("yyyy-MM-dd"), time slot (bookingTime) and location. The
 * coupon, wholesale discount and points are set by the cart screens and are not parcelled; nor
 * are the product's models, offered when the line's model is changed.
 */
public class ShoppingCartItem implements Parcelable {
    private Long id;

    private Long itemId;

    private Long modelId;

    private long branchId;

    private String branchName;

    private String itemType;

    private String name;

    private AmazonImageModel image;

    private boolean flashSale;

    private Long quantity;

    private Double price;

    private String currency;

    private String date;

    private String bookingTime;

    private String location;

    private String modelName;

    private List<GSProductModel.Model> models;

    /**
     * The transient keyword keeps this out of Java serialization, and writeToParcel skips it too,
     * so a parcelled copy of the line has no coupon.
     */
    private transient DiscountItem coupon;

    private transient WholesaleItem wholesaleItem;

    private transient PointItemModel pointItemModel;

    protected ShoppingCartItem(Parcel in) {
        // Boxed ids go through readValue, which restores a written null; the read order must match
        // writeToParcel exactly, because a Parcel holds no field names.
        id = (Long) in.readValue(Long.class.getClassLoader());
        itemId = (Long) in.readValue(Long.class.getClassLoader());
        modelId = (Long) in.readValue(Long.class.getClassLoader());
        // branchId is a primitive, so it is read with readLong to match the writeLong in
        // writeToParcel.
        branchId = in.readLong();
        branchName = in.readString();
        itemType = in.readString();
        name = in.readString();
        image = in.readParcelable(AmazonImageModel.class.getClassLoader());
        // flashSale travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        flashSale = in.readByte() != 0;
        quantity = (Long) in.readValue(Long.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readString();
        date = in.readString();
        bookingTime = in.readString();
        location = in.readString();
    }

    public static final Creator<ShoppingCartItem> CREATOR = new Creator<ShoppingCartItem>() {
        @Override
        public ShoppingCartItem createFromParcel(Parcel in) {
            // Builds a new line from the parcel, so later changes to it do not reach the sender's
            // object.
            return new ShoppingCartItem(in);
        }

        @Override
        public ShoppingCartItem[] newArray(int size) {
            return new ShoppingCartItem[size];
        }
    };

    public Long getId() {
        return id;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public long getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public AmazonImageModel getImage() {
        return image;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getLocation() {
        return location;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Makes the line one of the product's other models, at that model's price.
     */
    public void setModel(GSProductModel.Model model) {
        // Only modelId, modelName and price change; quantity, coupon and the rest stay, so a line
        // of 2 at 100000 moved to a model priced 120000 becomes 2 at 120000.
        modelId = model.getId();
        modelName = model.getName();
        price = model.getPrice();
    }

    public List<GSProductModel.Model> getModels() {
        return models;
    }

    public DiscountItem getCoupon() {
        return coupon;
    }

    public void setCoupon(DiscountItem coupon) {
        this.coupon = coupon;
    }

    public WholesaleItem getWholesaleItem() {
        return wholesaleItem;
    }

    public void setWholesaleItem(WholesaleItem wholesaleItem) {
        this.wholesaleItem = wholesaleItem;
    }

    public PointItemModel getPointItemModel() {
        return pointItemModel;
    }

    public void setPointItemModel(PointItemModel pointItemModel) {
        this.pointItemModel = pointItemModel;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(itemId);
        dest.writeValue(modelId);
        dest.writeLong(branchId);
        dest.writeString(branchName);
        dest.writeString(itemType);
        dest.writeString(name);
        // The image is written with its own Parcelable code, and the constructor reads it back
        // with AmazonImageModel's class loader.
        dest.writeParcelable(image, flags);
        dest.writeByte((byte) (flashSale ? 1 : 0));
        // writeValue is used instead of writeLong or writeDouble, so a null quantity or price
        // survives the trip.
        dest.writeValue(quantity);
        dest.writeValue(price);
        dest.writeString(currency);
        dest.writeString(date);
        dest.writeString(bookingTime);
        dest.writeString(location);
    }
}

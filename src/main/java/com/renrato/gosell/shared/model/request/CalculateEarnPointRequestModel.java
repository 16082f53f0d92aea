/*
 * Carries the request body for an earn-point calculation: store, user, platform, language and an
 * optional coupon, plus a list of item lines, serialized by Gson under the keys in each
 * SerializedName. The toString methods render the whole request, nested items included, as
 * readable text.
 */
package com.renrato.gosell.shared.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalculateEarnPointRequestModel {
    @SerializedName("coupon")
    @Expose
    public String coupon;

    @SerializedName("earnPointType")
    @Expose
    public String earnPointType;

    @SerializedName("langKey")
    @Expose
    public String langKey;

    @SerializedName("platform")
    @Expose
    public String platform;

    /**
     * storeId and userId are boxed, so leaving them null makes a default Gson omit the keys
     * instead of sending 0.
     */
    @SerializedName("storeId")
    @Expose
    public Long storeId;

    @SerializedName("userId")
    @Expose
    public Long userId;

    /**
     * A null list is likewise left out of the JSON, while an empty list is sent as [].
     */
    @SerializedName("earnPointItems")
    @Expose
    public List<EarnPointItemModel> earnPointItems;

    public static class EarnPointItemModel {
        /**
         * branchId and quantity are primitives, so they are always written and read as 0 when
         * unset, unlike the nullable itemId, modelId and price.
         */
        @SerializedName("branchId")
        @Expose
        public long branchId;

        @SerializedName("date")
        @Expose
        public String date;

        @SerializedName("itemId")
        @Expose
        public Long itemId;

        @SerializedName("modelId")
        @Expose
        public Long modelId;

        @SerializedName("price")
        @Expose
        public Double price;

        @SerializedName("quantity")
        @Expose
        public long quantity;

        /**
         * Only date is quoted; numbers are not, and a null boxed value prints as null.
         */
        @Override
        public String toString() {
            return "EarnPointItemModel{" +
                    "branchId=" + branchId +
                    ", date='" + date + '\'' +
                    ", itemId=" + itemId +
                    ", modelId=" + modelId +
                    ", price=" + price +
                    ", quantity=" + quantity +
                    '}';
        }
    }

    /**
     * earnPointItems prints through List.toString, which calls each item's toString, giving the
     * items in brackets separated by commas; a null list prints as null.
     */
    @Override
    public String toString() {
        return "CalculateEarnPointRequestModel{" +
                "coupon='" + coupon + '\'' +
                ", earnPointType='" + earnPointType + '\'' +
                ", langKey='" + langKey + '\'' +
                ", platform='" + platform + '\'' +
                ", storeId=" + storeId +
                ", userId=" + userId +
                ", earnPointItems=" + earnPointItems +
                '}';
    }
}

package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * An accepted coupon: the discount of each line it applies to, or for couponType
 * "FREE_SHIPPING" the providers that ship for free and, for feeShippingType "FIXED_AMOUNT", the
 * most it pays (feeShippingValue, numeric text).
 */
public class CheckCouponResponseModel {
    private String couponCode;

    private String couponType;

    private List<DiscountItem> couponItems;

    private List<String> freeShippingProvider;

    private String feeShippingType;

    private String feeShippingValue;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public List<DiscountItem> getCouponItems() {
        return couponItems;
    }

    public List<String> getFreeShippingProvider() {
        return freeShippingProvider;
    }

    public String getFeeShippingType() {
        return feeShippingType;
    }

    public String getFeeShippingValue() {
        return feeShippingValue;
    }
}

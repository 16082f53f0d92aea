package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A coupon's discount on one cart line (item, model and, for a service, date).
 */
public class DiscountItem {
    private Long itemId;

    private Long modelId;

    private String date;

    private double promoAmount;

    private String couponCode;

    public Long getItemId() {
        return itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getDate() {
        return date;
    }

    public double getPromoAmount() {
        return promoAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}

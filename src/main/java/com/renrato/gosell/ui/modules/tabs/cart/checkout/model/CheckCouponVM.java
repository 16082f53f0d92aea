/*
 * Request data that is written through setters. Only the cart line id list can be read back, and
 * the other fields have no getter.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * Request to check a coupon code against the given cart lines.
 */
public class CheckCouponVM {
    /**
     * The ids of the cart lines the coupon is checked against. The list reference is stored as
     * given.
     */
    private List<Long> shopCartItemIdList;

    private String coupon;

    private String platform;

    private String langKey;

    /**
     * A primitive value, so it stays 0 if setStoreId is never called.
     */
    private long storeId;

    public List<Long> getShopCartItemIdList() {
        return shopCartItemIdList;
    }

    public void setShopCartItemIdList(List<Long> shopCartItemIdList) {
        this.shopCartItemIdList = shopCartItemIdList;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}

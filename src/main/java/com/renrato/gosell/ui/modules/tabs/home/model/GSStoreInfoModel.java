/*
 * The store's name, contact number, shop URL, links, logos and checkout flag, filled from JSON by
 * Gson.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The store's public information.
 */
public class GSStoreInfoModel {
    private String shopName;

    private String contactNumber;

    private String fullGoSellShopUrl;

    private List<GSUrl> urls;

    /**
     * Without this annotation Gson would look for a "gsLogos" key; the data names the object
     * "logos".
     */
    @SerializedName("logos")
    private GSLogosModel gsLogos;

    private boolean allowCheckoutWithoutAccount;

    public String getShopName() {
        return shopName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getFullGoSellShopUrl() {
        return fullGoSellShopUrl;
    }

    public List<GSUrl> getUrls() {
        return urls;
    }

    public GSLogosModel getGSLogos() {
        return gsLogos;
    }
    public void setAllowCheckoutWithoutAccount(boolean allowCheckoutWithoutAccount) {
        this.allowCheckoutWithoutAccount = allowCheckoutWithoutAccount;
    }
}

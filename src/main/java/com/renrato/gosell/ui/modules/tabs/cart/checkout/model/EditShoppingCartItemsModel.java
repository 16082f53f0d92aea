/*
 * Request data for starting a checkout. Only the list of cart lines can be read back, and the
 * coupons, language and store are set through setters only.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * Request to start a checkout of the checked cart lines, with the accepted coupon (null when
 * none).
 */
public class EditShoppingCartItemsModel {
    /**
     * The cart lines to check out, each with its item, model, quantity and price.
     */
    private List<EditShoppingCartItemModel> editShoppingCartItemModels;

    private List<String> coupons;

    private String langKey;

    /**
     * A primitive value, so it is 0 if setStoreId is never called.
     */
    private long storeId;

    public List<EditShoppingCartItemModel> getEditShoppingCartItemModels() {
        return editShoppingCartItemModels;
    }

    public void setEditShoppingCartItemModels(List<EditShoppingCartItemModel> editShoppingCartItemModels) {
        this.editShoppingCartItemModels = editShoppingCartItemModels;
    }

    public void setCoupons(List<String> coupons) {
        this.coupons = coupons;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}

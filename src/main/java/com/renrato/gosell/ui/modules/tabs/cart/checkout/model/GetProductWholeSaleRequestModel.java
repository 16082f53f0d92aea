package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * Request for the wholesale discounts of the given cart lines.
 */
public class GetProductWholeSaleRequestModel {
    private List<EditShoppingCartItemModel> cartItemVMs;

    public void setCartItemVMs(List<EditShoppingCartItemModel> cartItemVMs) {
        this.cartItemVMs = cartItemVMs;
    }
}

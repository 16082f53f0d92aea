package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

/**
 * The number of lines in the user's product cart and service cart.
 */
public class ShoppingCartItemCountModel {
    private int productCount;

    private int serviceCount;

    public int getProductCount() {
        return productCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }
}

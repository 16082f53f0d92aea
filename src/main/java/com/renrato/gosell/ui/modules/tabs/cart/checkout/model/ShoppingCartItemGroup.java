/*
 * Holds one branch's part of the cart as read-only values: the branch id and name, its seller, its
 * free-shipping setting and its lines. No field is set inside the class.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.ui.modules.tabs.home.model.FreeShippingModel;

import java.util.List;

/**
 * The cart lines of one branch.
 */
public class ShoppingCartItemGroup {
    private long branchId;

    private String branchName;

    private ShoppingCartSeller shoppingCartSeller;

    /**
     * Null when the branch has no free-shipping setting.
     */
    private FreeShippingModel freeShippingModel;

    /**
     * The branch's cart lines; the getter returns the same list the group holds.
     */
    private List<ShoppingCartItem> shopCartItems;

    public long getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public ShoppingCartSeller getShoppingCartSeller() {
        return shoppingCartSeller;
    }

    public FreeShippingModel getFreeShippingModel() {
        return freeShippingModel;
    }

    public List<ShoppingCartItem> getShopCartItems() {
        return shopCartItems;
    }
}

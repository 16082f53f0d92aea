/*
 * The buyer's cart as loaded. The item count and total price can be changed locally, but the id
 * and branch groups cannot.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * The buyer's cart (products or services), grouped by branch.
 */
public class MyShoppingCartModel {
    private Long id;

    private int itemCount;

    private double totalPrice;

    private List<ShoppingCartItemGroup> shopCartItemGroups;

    public Long getId() {
        return id;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * The setter does not recount from shopCartItemGroups, so the count can differ from the groups
     * until the cart is loaded again. The same applies to setTotalPrice.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ShoppingCartItemGroup> getShopCartItemGroups() {
        return shopCartItemGroups;
    }
}

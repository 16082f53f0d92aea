/*
 * Describes one row of the cart list. itemType is fixed at construction, and every other field is
 * set afterwards by whoever builds the list. Which fields matter depends on the row type:
 * itemCount for the header, the branch fields for branch rows and cartData for a cart line.
 * Several fields (shop data and type, flash sale, item id, last-of-shop, currency and branch
 * points) have setters only in this class.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel.PointItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutError;

/**
 * One row of the product cart list. itemType: 0 the header with the item count, 1 a branch, 3 a
 * cart line (cartData), 2 the row closing a branch.
 */
public class ShoppingCartListItemData {
    /**
     * Final and set only by the constructor, so a row never changes type; a row of a different
     * kind needs a new object.
     */
    private final int itemType;

    private int itemCount;

    private long branchId;

    private String branchName;

    private ShoppingCartSeller shopData;

    private String shopType;

    private boolean flashSale;

    /**
     * Set for cart-line rows (type 3); it stays null on other rows unless something sets it.
     */
    private ShoppingCartItem cartData;

    private Long itemId;

    private boolean lastItemOfShop;

    /**
     * freeShipping and freeShippingContent are stored separately, so setting one does not touch
     * the other.
     */
    private boolean freeShipping;

    private String freeShippingContent;

    private String currency;

    private PointItemModel branchPointItem;

    /**
     * Starts null and holds a checkout error once one is attached to the row.
     */
    private CheckoutError error;

    /**
     * The row's checked state, false until setChecked(true) is called.
     */
    private boolean checked;

    /**
     * Leaves every other field at its default: 0, false or null.
     */
    public ShoppingCartListItemData(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setShopData(ShoppingCartSeller shopData) {
        this.shopData = shopData;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setFlashSale(boolean flashSale) {
        this.flashSale = flashSale;
    }

    public ShoppingCartItem getCartData() {
        return cartData;
    }

    public void setCartData(ShoppingCartItem cartData) {
        this.cartData = cartData;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setLastItemOfShop(boolean lastItemOfShop) {
        this.lastItemOfShop = lastItemOfShop;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public String getFreeShippingContent() {
        return freeShippingContent;
    }

    public void setFreeShippingContent(String freeShippingContent) {
        this.freeShippingContent = freeShippingContent;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBranchPointItem(PointItemModel branchPointItem) {
        this.branchPointItem = branchPointItem;
    }

    public CheckoutError getError() {
        return error;
    }

    public void setError(CheckoutError error) {
        this.error = error;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

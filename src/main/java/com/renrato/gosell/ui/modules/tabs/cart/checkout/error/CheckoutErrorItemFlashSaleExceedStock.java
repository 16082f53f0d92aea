/*
 * Checkout error for an item whose flash-sale quantity exceeds the stock left. It stores that
 * remaining stock beside the ids.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorItemFlashSaleExceedStock extends CheckoutError {

    public long remainingStock = 0;

    public CheckoutErrorItemFlashSaleExceedStock(long branchId, long itemId, long modelId, long remainingStock) {
        super(branchId, itemId, modelId);
        this.remainingStock = remainingStock;
    }
}

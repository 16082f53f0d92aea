/*
 * Checkout error for an item over its flash-sale purchase limit. It keeps the limit the server
 * returned alongside the parent's ids.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorItemFlashSaleExceedPurchaseLimitStock extends CheckoutError {

    /**
     * The extractor always sets this from the required purchaseLimitStock field.
     */
    public long purchaseLimitStock = 0;

    public CheckoutErrorItemFlashSaleExceedPurchaseLimitStock(long branchId, long itemId, long modelId, long purchaseLimitStock) {
        super(branchId, itemId, modelId);
        this.purchaseLimitStock = purchaseLimitStock;
    }
}

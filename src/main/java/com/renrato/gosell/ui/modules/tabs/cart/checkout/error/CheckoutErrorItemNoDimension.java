/*
 * Checkout error for an item without a valid dimension. It carries only the parent's ids.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorItemNoDimension extends CheckoutError {
    public CheckoutErrorItemNoDimension(long branchId, long itemId, long modelId) {
        super(branchId, itemId, modelId);
    }
}

/*
 * Checkout error for an item the server could not find. It carries only the parent's ids.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorItemNotFound extends CheckoutError {
    public CheckoutErrorItemNotFound(long branchId, long itemId, long modelId) {
        super(branchId, itemId, modelId);
    }
}

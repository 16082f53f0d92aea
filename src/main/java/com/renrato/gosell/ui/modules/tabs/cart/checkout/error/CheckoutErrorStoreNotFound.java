/*
 * Checkout error for a store that was not found. It passes the branch and item ids to the parent,
 * with the model id fixed at -1.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorStoreNotFound extends CheckoutError {
    public CheckoutErrorStoreNotFound(long branchId, long itemId, long modelId) {
        super(branchId, itemId, -1);
    }
}

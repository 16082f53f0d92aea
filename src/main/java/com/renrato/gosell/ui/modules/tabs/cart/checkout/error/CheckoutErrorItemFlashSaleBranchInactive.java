/*
 * Checkout error for a flash-sale item on an inactive branch. It carries only the ids that the
 * parent stores.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorItemFlashSaleBranchInactive extends CheckoutError {
    public CheckoutErrorItemFlashSaleBranchInactive(long branchId, long itemId, long modelId) {
        super(branchId, itemId, modelId);
    }
}

/*
 * Records whether the store deleted this cart line's item. The branch, item and model ids that
 * locate the line come from CheckoutError.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

/**
 * Item deleted by the store.
 */
public class CheckoutErrorItemDeleted extends CheckoutError {

    private boolean isDeleted;

    public CheckoutErrorItemDeleted(long branchId, long itemId, long modelId, boolean deleted) {
        super(branchId, itemId, modelId);
        isDeleted = deleted;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}

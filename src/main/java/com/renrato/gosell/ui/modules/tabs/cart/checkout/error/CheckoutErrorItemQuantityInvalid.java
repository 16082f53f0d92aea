/*
 * Holds the line's quantity and its allowed bounds in public fields that readers use directly. The
 * ids that locate the line come from CheckoutError.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

/**
 * Quantity outside minQuantity..maxQuantity (0 when the server left one out).
 */
public class CheckoutErrorItemQuantityInvalid extends CheckoutError {

    /**
     * For example, quantity 12 with minQuantity 1 and maxQuantity 10 is above the allowed range.
     */
    public long quantity;
    public long minQuantity;
    public long maxQuantity;

    public CheckoutErrorItemQuantityInvalid(long branchId, long itemId, long modelId, long quantity, long minQuantity, long maxQuantity) {
        super(branchId, itemId, modelId);
        this.quantity = quantity;
        this.minQuantity = minQuantity;
        this.maxQuantity = maxQuantity;
    }
}

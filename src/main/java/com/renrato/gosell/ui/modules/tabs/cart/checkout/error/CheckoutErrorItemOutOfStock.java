/*
 * Checkout error for an out-of-stock item. It holds both the requested quantity and the quantity
 * still available, next to the ids kept by the parent. Setters let callers change either value
 * afterwards.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorItemOutOfStock extends CheckoutError {

    /**
     * The extractor sets this and quantity to 0 when the server omits them.
     */
    long remainingQuantity;
    long quantity;

    public CheckoutErrorItemOutOfStock(long branchId, long itemId, long modelId, long remainingQuantity, long quantity) {
        super(branchId, itemId, modelId);
        this.remainingQuantity = remainingQuantity;
        this.quantity = quantity;
    }

    public long getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setRemainingQuantity(long remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }
}

/*
 * Checkout error for an item whose booking time is rejected. It passes the ids to the parent,
 * hands the booking date to the inherited setDate, and keeps a deleted flag that starts as false.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CheckoutErrorItemBookingExpired extends CheckoutError {

    private boolean isDeleted;
    public CheckoutErrorItemBookingExpired(long branchId, long itemId, long modelId, String bookingDate) {
        super(branchId, itemId, modelId);
        setDate(bookingDate);
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}

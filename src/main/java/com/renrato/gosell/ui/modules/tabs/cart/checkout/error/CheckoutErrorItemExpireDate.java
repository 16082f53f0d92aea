package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

/**
 * Item sold only between startDate and endDate, checked out at now (as the server sends them;
 * "" when left out).
 */
public class CheckoutErrorItemExpireDate extends CheckoutError {

    public String startDate;
    public String endDate;
    public String now;

    public CheckoutErrorItemExpireDate(long branchId, long itemId, long modelId, String startDate, String endDate, String now) {
        super(branchId, itemId, modelId);
        this.startDate = startDate;
        this.endDate = endDate;
        this.now = now;
    }
}

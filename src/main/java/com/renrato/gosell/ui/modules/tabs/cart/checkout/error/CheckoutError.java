package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

/**
 * An error the server reported for one cart line at checkout, found by branch, item and model id
 * (and, for a service, date). Ids the server left out are -1.
 */
public abstract class CheckoutError {
    private long branchId;

    private long itemId;

    private long modelId;

    private String date;

    public CheckoutError(long branchId, long itemId, long modelId) {
        this.branchId = branchId;
        this.itemId = itemId;
        this.modelId = modelId;
    }

    public long getBranchId() {
        return branchId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Text for the kinds a screen has no message of its own for. The server's error params carry
     * no text, so there is none.
     */
    public String getMessage() {
        return null;
    }
}

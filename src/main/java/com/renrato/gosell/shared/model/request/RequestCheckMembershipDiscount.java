package com.renrato.gosell.shared.model.request;

import java.util.List;

/**
 * Request for the member discount of the given cart lines of a user in a store.
 */
public class RequestCheckMembershipDiscount {
    private List<Long> items;

    private String storeId;

    private long userId;

    public void setItems(List<Long> items) {
        this.items = items;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

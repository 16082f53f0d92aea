package com.renrato.gosell.ui.modules.barcode.model;

/**
 * The customer's profile in the store; its id is the code on the customer's card.
 */
public class CustomerProfileModel {
    private long id;

    public long getId() {
        return id;
    }
}

package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Answer to an online payment: the payment gateway's page to open.
 */
public class ConfirmOnlineResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}

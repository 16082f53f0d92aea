package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A confirmed checkout: whether it is paid, the page to pay it online (VISA, ATM), and the
 * store's bank account for a transfer.
 */
public class OrderCompletedModel {
    private boolean paid;

    private String paymentUrl;

    private OrderBankInfoModel storeBankAccount;

    public boolean isPaid() {
        return paid;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public OrderBankInfoModel getStoreBankAccount() {
        return storeBankAccount;
    }
}

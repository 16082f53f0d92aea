/*
 * Holds the payment row of an order detail as read-only values: amounts, currency, branch,
 * shipping and payment method, and the paid flag. No setter or constructor in the class assigns
 * them, so an unfilled primitive reads 0 or false.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * The order's payment row: its amounts, the branch, the shipping and the payment method (VISA,
 * ATM, COD, COIN, BANK_TRANSFER, ZALO, MOMO) with its paid state.
 */
public class PaymentOrderHistoryModel extends BaseOrderHistoryModel {
    private double subtotal;

    private String currency;

    /**
     * The discount and the VAT total are boxed Double, so they can be null where the primitive
     * amounts default to 0. Callers must check them before unboxing.
     */
    private Double discountAmount;

    private Double totalVATAmount;

    /**
     * shippingFee and shippingOriginalFee are kept separately, so both figures can be shown side
     * by side.
     */
    private double shippingFee;

    private double shippingOriginalFee;

    private double totalPrice;

    private String branchName;

    private String shippingMethod;

    private String paymentMethod;

    /**
     * False unless the payment is marked paid.
     */
    private boolean paid;

    public double getSubtotal() {
        return subtotal;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getTotalVATAmount() {
        return totalVATAmount;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public double getShippingOriginalFee() {
        return shippingOriginalFee;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isPaid() {
        return paid;
    }
}

/*
 * Request data for one checkout session. It carries the chosen payment method and a
 * DeliveryInfoModel, and the session id can be set but not read back here.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * The delivery info and payment method of a checkout session (bcOrderGroupId).
 */
public class CheckoutDeliveryAndPaymentInfoPostModel {
    /**
     * Declared as a Long, so it stays null until setBcOrderGroupId is called.
     */
    private Long bcOrderGroupId;

    private String paymentMethod;

    /**
     * Stored by reference, so later changes to the DeliveryInfoModel also show up through this
     * model.
     */
    private DeliveryInfoModel deliveryInfoModel;

    public void setBcOrderGroupId(Long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public DeliveryInfoModel getDeliveryInfoModel() {
        return deliveryInfoModel;
    }

    public void setDeliveryInfoModel(DeliveryInfoModel deliveryInfoModel) {
        this.deliveryInfoModel = deliveryInfoModel;
    }
}

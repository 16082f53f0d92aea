package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.io.Serializable;

/**
 * The delivery plan chosen for an order group, sent when the checkout is confirmed.
 */
public class CheckoutConfirmDeliverOrderModel implements Serializable {
    private long orderGroupId;

    private long deliveryServiceId;

    public CheckoutConfirmDeliverOrderModel(long orderGroupId, long deliveryServiceId) {
        this.orderGroupId = orderGroupId;
        this.deliveryServiceId = deliveryServiceId;
    }
}

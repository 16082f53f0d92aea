package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * An order group of a checkout with the delivery plans offered for it.
 */
public class DeliveryMethodOrderGroup {
    private long orderGroupId;

    private OrderGroupInfoModel order;

    private List<DeliveryMethodOrder> deliveryMethods;

    public long getOrderGroupId() {
        return orderGroupId;
    }

    public OrderGroupInfoModel getOrder() {
        return order;
    }

    public List<DeliveryMethodOrder> getDeliveryMethods() {
        return deliveryMethods;
    }
}

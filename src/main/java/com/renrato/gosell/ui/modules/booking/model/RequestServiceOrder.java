package com.renrato.gosell.ui.modules.booking.model;

/**
 * One checked-out booking to pay for, by its order id in the checkout session.
 */
public class RequestServiceOrder {
    private Long bcOrderId;

    public void setBcOrderId(Long bcOrderId) {
        this.bcOrderId = bcOrderId;
    }
}

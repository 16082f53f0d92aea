package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * The order's status row: the order status (ORDERED, IN_DELIVERY, CANCELLED, DELIVERED,
 * REJECTED), the delivery status while in delivery, and the loyalty points the order earns.
 */
public class DescOrderHistoryModel extends BaseOrderHistoryModel {
    private String status;

    private String deliveryStatus;

    private boolean selfDelivery;

    private String deliverName;

    private String deliveredDate;

    private boolean rejectedBySeller;

    private String rejectionReason;

    private Long earnPoint;

    private String loyaltyPointExpiredDate;

    public String getStatus() {
        return status;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public boolean isSelfDelivery() {
        return selfDelivery;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public boolean isRejectedBySeller() {
        return rejectedBySeller;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public Long getEarnPoint() {
        return earnPoint;
    }

    public String getLoyaltyPointExpiredDate() {
        return loyaltyPointExpiredDate;
    }
}

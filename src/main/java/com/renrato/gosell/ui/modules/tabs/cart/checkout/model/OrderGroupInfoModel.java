/*
 * Holds one checkout order group as read-only values: the branch name, its lines as
 * UpdateDeliveryInfoOrderItem objects, and the group's subtotal, discount, tax total, earned
 * points and currency. The class sets none of its fields, so each keeps its default until it is
 * filled from outside.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * An order group of a checkout: its branch, lines and amounts.
 */
public class OrderGroupInfoModel {
    private String branchName;

    private List<UpdateDeliveryInfoOrderItem> orderItems;

    private double subtotal;

    private double discount;

    private double totalTaxAmount;

    private double earnPoint;

    private String currency;

    public String getBranchName() {
        return branchName;
    }

    public List<UpdateDeliveryInfoOrderItem> getOrderItems() {
        return orderItems;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public double getEarnPoint() {
        return earnPoint;
    }

    public String getCurrency() {
        return currency;
    }
}

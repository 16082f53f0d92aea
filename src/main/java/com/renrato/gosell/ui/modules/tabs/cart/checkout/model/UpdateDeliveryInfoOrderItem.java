package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A line of an order group: the product, its model, quantity and unit price.
 */
public class UpdateDeliveryInfoOrderItem {
    private String name;

    private String modelName;

    private long quantity;

    private double price;

    public String getName() {
        return name;
    }

    public String getModelName() {
        return modelName;
    }

    public long getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}

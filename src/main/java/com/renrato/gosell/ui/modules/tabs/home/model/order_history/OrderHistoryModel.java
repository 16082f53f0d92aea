package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import java.util.List;

/**
 * One of the user's orders as the server sends it, already split into the rows of its detail.
 */
public class OrderHistoryModel {
    private long id;

    private String createdDate;

    private DescOrderHistoryModel desc;

    private ShopOrderHistoryModel shop;

    private List<ProdOrderHistoryModel> products;

    private PaymentOrderHistoryModel payment;

    public long getId() {
        return id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public DescOrderHistoryModel getDesc() {
        return desc;
    }

    public ShopOrderHistoryModel getShop() {
        return shop;
    }

    public List<ProdOrderHistoryModel> getProducts() {
        return products;
    }

    public PaymentOrderHistoryModel getPayment() {
        return payment;
    }
}

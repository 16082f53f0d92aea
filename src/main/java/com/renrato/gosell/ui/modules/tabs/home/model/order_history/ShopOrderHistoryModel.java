package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * The order's shop row: the store's id (its chat user id), name and avatar.
 */
public class ShopOrderHistoryModel extends BaseOrderHistoryModel {
    private String id;

    private String name;

    private AmazonImageModel avatarUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AmazonImageModel getAvatarUrl() {
        return avatarUrl;
    }
}

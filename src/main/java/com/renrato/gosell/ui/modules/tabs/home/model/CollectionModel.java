package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A collection of the store's items.
 */
public class CollectionModel {
    private String name;

    public String getName() {
        return name;
    }
}

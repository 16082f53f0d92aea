/*
 * Holds one product row of the search results. It keeps the name, price, currency and image as
 * display strings. The full product can be attached afterwards with setProductModel.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.search_v2;

import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

/**
 * A product found by the search, with its price already formatted.
 */
public class PADSearchModel extends BaseSearchModel {
    private final String name;

    /**
     * Kept as a String, so any formatting is done before construction.
     */
    private final String price;

    private final String currency;

    private final String imageUrl;

    /**
     * Not final, unlike the display fields. It stays null until setProductModel is called, so
     * readers must allow for a missing product.
     */
    private GSProductModel productModel;

    public PADSearchModel(String id, String name, String price, String currency, String imageUrl) {
        this.name = name;
        this.price = price;
        this.currency = currency;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public GSProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(GSProductModel productModel) {
        this.productModel = productModel;
    }
}

package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A wholesale discount the server grants to one cart line (item, variation and, for a service,
 * date). type "PERCENTAGE" gives wholesaleValue in percent, any other type an amount.
 */
public class WholesaleItem {
    private long itemId;

    private long variationId;

    private String date;

    private String type;

    private long wholesaleValue;

    private double discountAmount;

    public long getItemId() {
        return itemId;
    }

    public long getVariationId() {
        return variationId;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public long getWholesaleValue() {
        return wholesaleValue;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}

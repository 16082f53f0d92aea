package com.renrato.gosell.shared.model.flash_sale;

import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.utils.BCNumberFormat;

/**
 * A product (or one model of it) sold at a flash-sale price: newPrice is the flash price,
 * merchantNewPrice the store's usual selling price, orgPrice the original price.
 */
public class FlashSaleItem {
    public long itemId;

    public long modelId;

    public AmazonImageModel image;

    public String itemName;

    public double newPrice;

    public double merchantNewPrice;

    public double orgPrice;

    public String currency;

    public long soldStock;

    public long saleStock;

    public String getFlashSaleNewPriceString() {
        return BCNumberFormat.formatPrice(newPrice) + " " + currency;
    }

    public String getMerchantNewPriceString() {
        return BCNumberFormat.formatPrice(merchantNewPrice) + " " + currency;
    }

    public String getOrgPriceString() {
        return BCNumberFormat.formatPrice(orgPrice) + " " + currency;
    }
}

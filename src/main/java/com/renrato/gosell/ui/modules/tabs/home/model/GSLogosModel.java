/*
 * Holds the store's shop logo image.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * The store's logos.
 */
public class GSLogosModel {
    private AmazonImageModel shopLogo;

    public AmazonImageModel getShopLogo() {
        return shopLogo;
    }
}

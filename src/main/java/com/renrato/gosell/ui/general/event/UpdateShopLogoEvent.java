package com.renrato.gosell.ui.general.event;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * Carries the shop's new logo to the action bars.
 */
public class UpdateShopLogoEvent {

    public AmazonImageModel shopLogo;
}

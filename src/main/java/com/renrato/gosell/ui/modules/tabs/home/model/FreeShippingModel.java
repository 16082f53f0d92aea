package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * Whether a branch ships for free.
 */
public class FreeShippingModel {
    private boolean enable;

    public boolean getEnable() {
        return enable;
    }
}

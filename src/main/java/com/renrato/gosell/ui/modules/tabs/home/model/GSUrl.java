package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A link of the store, such as its Facebook page.
 */
public class GSUrl {
    private String urlType;

    private String urlValue;

    public String getUrlType() {
        return urlType;
    }

    public String getUrlValue() {
        return urlValue;
    }
}

package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A language the store offers in the app.
 */
public class MobileConfigLanguageModel {
    private String langName;

    private String langCode;

    public String getLangName() {
        return langName;
    }

    public String getLangCode() {
        return langCode;
    }
}

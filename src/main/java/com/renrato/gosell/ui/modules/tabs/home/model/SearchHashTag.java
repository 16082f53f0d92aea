package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A keyword of the search history.
 */
public class SearchHashTag {
    private String hashTag;

    public SearchHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public String getHashTag() {
        return hashTag;
    }
}

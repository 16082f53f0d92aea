package com.renrato.gosell.ui.modules.tabs.home.model;

import java.util.List;

/**
 * Keywords suggested while the user types a search.
 */
public class SearchSuggestionModel {
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }
}

package com.renrato.gosell.ui.modules.tabs.home.model.search_v2;

/**
 * A row of the search results.
 */
public abstract class BaseSearchModel {
}

/*
 * Callbacks the search presenter uses to show results, keyword suggestions and the no-results
 * state.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchSuggestionModel;

import java.util.List;

/**
 * The search screen as its presenter sees it.
 */
public interface CombineSearchView {

    void showProgressDialog();

    void hideProgressDialog();

    /**
     * Also receives an empty list when a later page finds or loads nothing.
     */
    void bindPAD(List<GSProductModel> results);

    void bindSuggestion(SearchSuggestionModel model);

    void onNoResultsFound();
}

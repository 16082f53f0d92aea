package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import com.renrato.gosell.ui.general.model.TermModel;

/**
 * Searches the store's products.
 */
public interface CombineSearchPresenter {

    /**
     * A page (from 0) of 20 products whose name has the keyword, in the category (null: all),
     * sorted by price for sort "PRICE_ASC" / "PRICE_DESC".
     */
    void searchPAD(int page, String keyword, TermModel category, String sort);
}

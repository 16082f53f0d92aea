/*
 * Runs a product search for one shop, one page of 20 at a time, and hands the results to the view.
 * The view is held directly and called without any attached check. A first page with a non-empty
 * keyword also starts a separate suggestions request. Its answer can arrive before or after the
 * results, and its failure is ignored.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchSuggestionModel;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Every search ends in bindPAD or onNoResultsFound, which frees the screen for the next one. A
 * first page with nothing (or a failed first page) is "no results"; a later page with nothing
 * ends the paging and keeps what is shown. A new keyword also asks for keyword suggestions.
 */
public class CombineSearchPresenterImp implements CombineSearchPresenter {
    /**
     * Pages are counted from 0, so page 2 holds results 40 to 59.
     */
    private static final int PAGE_SIZE = 20;

    private final long mShopId;

    private final CombineSearchView mView;

    public CombineSearchPresenterImp(long shopId, CombineSearchView view) {
        mShopId = shopId;
        mView = view;
    }

    @Override
    public void searchPAD(int page, String keyword, TermModel category, String sort) {
        // A null category sends a null id, which searches every category. The sort string is
        // passed through unchanged.
        GoSellApi.getGoSellService()
                .searchItems(mShopId, keyword, category == null ? null : category.getId(), sort, page, PAGE_SIZE)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        // Only the first page can report no results. For example, page 0 with an
                        // empty body calls onNoResultsFound, but page 3 with an empty body binds
                        // an empty list and so ends the paging.
                        if (page == 0 && response.body().isEmpty()) {
                            mView.onNoResultsFound();
                        } else {
                            mView.bindPAD(response.body());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        if (page == 0) {
                            mView.onNoResultsFound();
                        } else {
                            // An empty list, rather than "no results", keeps the rows already
                            // shown and stops further paging.
                            mView.bindPAD(new ArrayList<>());
                        }
                    }
                });
        // Suggestions belong to a new keyword, so later pages and blank keywords skip them.
        if (page == 0 && !StringUtils.isEmpty(keyword)) {
            GoSellApi.getGoSellService()
                    .getSearchSuggestions(mShopId, keyword)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new BeeCowResponse<Response<SearchSuggestionModel>>() {
                        @Override
                        public void onData(Response<SearchSuggestionModel> response) {
                            mView.bindSuggestion(response.body());
                        }

                        @Override
                        public void onError(RestError restError) {
                        }
                    });
        }
    }
}

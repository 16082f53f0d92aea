/*
 * Callbacks the products tab implements so its presenter can report loading, connection state,
 * pages of items and the collection title.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

/**
 * The products tab as its presenter sees it.
 */
public interface TabModulesProductsView extends MvpView {

    void onShowLoadingProgress();

    void onHideLoadingProgress();

    void onShowDisconnection();

    void onHideDisconnection();

    /**
     * totalCount is the header total, or the page size when the header is missing.
     */
    void onGetHomeProductDataSuccess(List<GSProductModel> productModelList, int totalCount);

    void onGetHomeProductDataError(RestError error);

    void onUpdateCollectionTitle(String collectionTitle);

    void loadNewData();
}

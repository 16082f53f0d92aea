/*
 * Drives the products tab. It asks the interactor for a page of store or collection items and
 * passes the items, together with a total count, to the view. It also fetches a collection's name
 * for the title. The interactor already applies the IO schedulers. Each callback checks
 * isViewAttached before touching the view, so answers that arrive after the view is detached are
 * dropped.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

import retrofit2.Response;

/**
 * Loads the pages of the products tab. isLoading is true from a page request until its answer.
 */
public class TabModulesProductsPresenterImp extends BasePresenter<TabModulesProductsView> {
    private final TabModulesProductsInteractorImp mInteractor;

    /**
     * Set true when a page request starts and false in both its success and error callbacks. This
     * lets a caller tell whether a page is still on its way.
     */
    private boolean mLoading;

    public TabModulesProductsPresenterImp(TabModulesProductsInteractorImp interactor) {
        mInteractor = interactor;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The items of the menu item's collection; "All" (no collection) gives every item of the store.
     */
    public void getHomeProductData(long shopId, CollapsibleMenuItem menuItem, String priceSortType, int pageIndex, int pageSize) {
        mLoading = true;
        // A null menu item becomes a null collection id, which asks for every item of the store.
        mInteractor.getHomeProductData(shopId, menuItem == null ? null : menuItem.getCollectionId(), priceSortType, pageIndex, pageSize)
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        // Cleared before the view check, so a detached view cannot leave the flag
                        // stuck at true.
                        mLoading = false;
                        // The total comes from the X-Total-Count header when the server sends it.
                        // Otherwise it falls back to the size of this page. For example, a page of
                        // 20 items with no header reports 20.
                        String totalCount = response.headers().get("X-Total-Count");
                        if (isViewAttached()) {
                            getMvpView().onGetHomeProductDataSuccess(response.body(),
                                    totalCount != null ? Integer.parseInt(totalCount) : response.body().size());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        mLoading = false;
                        if (isViewAttached()) {
                            getMvpView().onGetHomeProductDataError(restError);
                        }
                    }
                });
    }

    /**
     * Only refreshes the title. Errors are ignored, so the title keeps its current text.
     */
    public void getCollectionDetail(long collectionId) {
        mInteractor.getCollectionDetail(collectionId)
                .subscribe(new BeeCowResponse<Response<CollectionModel>>() {
                    @Override
                    public void onData(Response<CollectionModel> response) {
                        if (isViewAttached()) {
                            getMvpView().onUpdateCollectionTitle(response.body().getName());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                    }
                });
    }
}

package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

/**
 * The calls of the products tab: a page of the store's or a collection's items, and a collection.
 */
public class TabModulesProductsInteractorImp {

    /**
     * A null collection id gives the items of the whole store.
     */
    public Single<Response<List<GSProductModel>>> getHomeProductData(long shopId, Long collectionId, String priceSortType, int pageIndex, int pageSize) {
        return GoSellApi.getGoSellService()
                .getStoreItems(shopId, collectionId, priceSortType, pageIndex, pageSize)
                .compose(RxFunctions.applyIOSchedulersSingle());
    }

    public Single<Response<CollectionModel>> getCollectionDetail(long collectionId) {
        return GoSellApi.getGoSellService()
                .getCollectionDetail(collectionId)
                .compose(RxFunctions.applyIOSchedulersSingle());
    }
}

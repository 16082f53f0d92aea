/*
 * Keeps the store's product categories in a static field shared by the whole process. The first
 * load fetches them, stores them and also writes them to the market cache. Later calls answer at
 * once, synchronously, from the kept list. Nothing here clears the list, and calls made before the
 * first answer arrives each start their own request.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.shop_categories_provider;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.TermModel;

import java.util.List;

import retrofit2.Response;

/**
 * The store's product categories, loaded once and kept for the search filter and in the market cache.
 */
public class ShopCategoriesProvider {
    /**
     * Null until a load succeeds. A failed load leaves it null, so the next call tries again.
     */
    private static List<TermModel> productCategories;

    public static void loadProductCategories(long shopId, LoadDataListener listener) {
        if (productCategories != null) {
            // The callback runs before this method returns, unlike the network path.
            listener.onSuccess(productCategories);
            return;
        }
        GoSellApi.getGoSellService()
                .getProductCategories(shopId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<TermModel>>>() {
                    @Override
                    public void onData(Response<List<TermModel>> response) {
                        // The list is kept first and then cached, so the listener and
                        // getProductCategories see the same list.
                        productCategories = response.body();
                        // the list a tapped CATEGORY notification looks its category up in
                        GoSellCacheHelper.getMarketCache().putObjectToSharePreference("MarketCategoryLV2_Product", productCategories);
                        listener.onSuccess(productCategories);
                    }

                    @Override
                    public void onError(RestError restError) {
                        // Nothing is stored on failure.
                        listener.onError();
                    }
                });
    }

    /**
     * The categories loaded so far, or null.
     */
    public static List<TermModel> getProductCategories() {
        return productCategories;
    }

    public interface LoadDataListener {
        /**
         * Typed as List<?>, so listeners cast the elements to TermModel.
         */
        void onSuccess(List<?> dataList);

        void onError();
    }
}

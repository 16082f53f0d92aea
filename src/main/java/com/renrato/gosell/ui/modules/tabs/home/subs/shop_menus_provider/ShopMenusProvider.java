/*
 * Keeps the store menu's items in a static field shared by the whole process. The first successful
 * load fills it, and later calls return it synchronously without contacting the server. The cache
 * ignores storeMenuId and shopId once filled. Load a different menu or shop only after
 * resetProductMenuItems, or the old items come back.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.shop_menus_provider;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;

import java.util.List;

import retrofit2.Response;

/**
 * The items of the store's product menu, loaded once and kept until resetProductMenuItems.
 */
public class ShopMenusProvider {
    /**
     * Null before the first successful load and after a reset. A failed load leaves it null.
     */
    private static List<CollapsibleMenuItem> productMenuItems;

    public static void loadProductMenuItems(long storeMenuId, long shopId, LoadDataListener listener) {
        if (productMenuItems != null) {
            // Answered synchronously, before this method returns.
            listener.onSuccess(productMenuItems);
            return;
        }
        GoSellApi.getGoSellService()
                .getMenuItems(shopId, storeMenuId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<CollapsibleMenuItem>>>() {
                    @Override
                    public void onData(Response<List<CollapsibleMenuItem>> response) {
                        productMenuItems = response.body();
                        listener.onSuccess(productMenuItems);
                    }

                    @Override
                    public void onError(RestError restError) {
                        listener.onError();
                    }
                });
    }

    public static void resetProductMenuItems() {
        // The next load after this fetches from the server again.
        productMenuItems = null;
    }

    public interface LoadDataListener {
        void onSuccess(List<CollapsibleMenuItem> menuItems);

        void onError();
    }
}

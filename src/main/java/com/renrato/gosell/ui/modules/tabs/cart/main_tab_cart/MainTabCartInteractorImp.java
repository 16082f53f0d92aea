/*
 * Fetches the product and service cart line counts for one shop and passes them to a listener. The
 * request runs through the shared IO scheduler transformer, and BeeCowResponse sends the outcome
 * to onData or onError.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;

import retrofit2.Response;

/**
 * Loads the number of lines in the user's product and service carts of the store.
 */
public class MainTabCartInteractorImp {

    public interface OnGetShoppingCartItemCountListener {
        void onSuccess(int productCount, int serviceCount);

        void onError(RestError error);
    }

    /**
     * Returns at once; the listener is called later, once for each request.
     */
    public void getShoppingCartItemCount(long shopId, OnGetShoppingCartItemCountListener listener) {
        GoSellApi.getGoSellService().getShoppingCartItemCount(shopId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ShoppingCartItemCountModel>>() {
                    @Override
                    public void onData(Response<ShoppingCartItemCountModel> response) {
                        // Both counts come from the response body and are passed on in the order
                        // product, then service.
                        listener.onSuccess(response.body().getProductCount(), response.body().getServiceCount());
                    }

                    @Override
                    public void onError(RestError restError) {
                        listener.onError(restError);
                    }
                });
    }
}

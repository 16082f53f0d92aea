package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit interface of the market services: editing the shopping carts.
 */
public interface MarketService {

    @Headers({"Content-Type: application/json"})
    @PUT("api/shop-carts/items")
    Single<Response<MyShoppingCartModel>> editShoppingCartItem(@Body EditShoppingCartItemModel body);

    @DELETE("api/shop-carts/items")
    Single<Response<MyShoppingCartModel>> deleteShoppingCartItem(@Query("itemId") String itemId, @Query("modelId") String modelId,
                                                                 @Query("branchId") String branchId);
}

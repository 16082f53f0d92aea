package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the market services: editing the shopping carts.
 */
public interface MarketService {

    @POST("api/shop-carts/items")
    Single<Response<MyShoppingCartModel>> addShoppingCartItem(@Body EditShoppingCartItemModel item);
}

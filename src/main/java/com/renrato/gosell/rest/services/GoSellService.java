package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderHistoryModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the store's services: its configuration, pages, catalogue and carts.
 */
public interface GoSellService {

    @GET("api/stores/{storeId}/mobile-config")
    Single<Response<GSMobileThemeConfigModel>> getMobileThemeConfig(@Path("storeId") long storeId);

    @GET("api/stores/{storeId}/languages")
    Single<Response<List<MobileConfigLanguageModel>>> getStoreLanguages(@Path("storeId") long storeId);

    @GET("api/stores/{storeId}/loyalty-setting")
    Single<Response<LoyaltyPointSettingModel>> getLoyaltySetting(@Path("storeId") long storeId);

    @GET("api/stores/{storeId}/info")
    Single<Response<GSStoreInfoModel>> getStoreInfo(@Path("storeId") long shopId);

    /**
     * The user's orders in the store, newest first.
     */
    @GET("api/orders")
    Single<Response<List<OrderHistoryModel>>> getOrders(@Query("storeId") long storeId);

    @GET("api/orders/{orderId}")
    Single<Response<OrderHistoryModel>> getOrderDetail(@Path("orderId") long orderId);

    @GET("api/stores/{storeId}/categories/{categoryId}/products")
    Single<Response<List<GSProductModel>>> getCategoryProducts(@Path("storeId") long storeId, @Path("categoryId") long categoryId);
}

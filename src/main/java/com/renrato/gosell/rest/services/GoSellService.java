package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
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

    @GET("api/stores/{storeId}/items/{itemId}")
    Single<Response<GSProductModel>> getItemDetail(@Path("storeId") long storeId, @Path("itemId") long itemId, @Query("langKey") String langKey);

    @GET("api/stores/{storeId}/items/{itemId}/similar")
    Single<Response<List<GSProductModel>>> getSimilarItems(@Path("storeId") long storeId, @Path("itemId") long itemId);

    @GET("api/items/{itemId}/reviews")
    Single<Response<List<ProductReviewModel>>> getProductReviews(@Path("itemId") long itemId, @Query("page") int page, @Query("size") int size);

    @POST("api/reviews")
    Single<Response<ProductReviewModel>> submitReview(@Body ProductReviewModel review);
}

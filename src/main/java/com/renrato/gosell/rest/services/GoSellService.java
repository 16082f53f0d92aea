package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.ui.general.model.PageContentModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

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

    @GET("api/stores/{storeId}/pages/slug/{pageUrl}")
    Single<Response<PageContentModel>> getPageUrlContentHTML(@Path("storeId") long storeId, @Path("pageUrl") String pageUrl);

    @GET("api/stores/{storeId}/pages/{pageId}/raw")
    Single<Response<PageContentModel>> getPageIdContentHTMLNewThemeEngine(@Path("storeId") long storeId, @Path("pageId") String pageId);

    @GET("api/stores/{storeId}/pages/{pageId}")
    Single<Response<PageContentModel>> getPageIdContentHTML(@Path("storeId") long storeId, @Path("pageId") String pageId);

    @GET("api/stores/{storeId}/theme-components")
    Single<Response<List<ThemeComponent>>> getThemeComponents(@Path("storeId") long storeId);
}

package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderCompletedModel;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.ShoppingCartItemCountModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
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

    @GET("api/shop-carts/{storeId}/products")
    Single<Response<MyShoppingCartModel>> getMyShopCart(@Path("storeId") long storeId, @Query("langKey") String langKey);

    @GET("api/shop-carts/{storeId}/count")
    Single<Response<ShoppingCartItemCountModel>> getShoppingCartItemCount(@Path("storeId") long storeId);

    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/products")
    Single<Response<CheckoutResponseModel>> checkoutWithCouponCode(@Body EditShoppingCartItemsModel body);

    @Headers({"Content-Type: application/json"})
    @POST("api/coupons/check/products")
    Single<Response<CheckCouponResponseModel>> checkCouponCode(@Body CheckCouponVM body);

    @Headers({"Content-Type: application/json"})
    @POST("api/wholesale/{storeId}/products")
    Single<Response<List<WholesaleItem>>> checkWholesaleDiscount(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel body);

    @Headers({"Content-Type: application/json"})
    @POST("api/membership/discount")
    Single<Response<ResponseMembershipDiscount>> checkMembershipDiscount(@Body RequestCheckMembershipDiscount body);

    @Headers({"Content-Type: application/json"})
    @POST("api/shop-carts/vat")
    Single<Response<CheckVatResponseModel>> checkVAT(@Body CheckVatRequestModel body);

    @Headers({"Content-Type: application/json"})
    @POST("api/loyalty/earn-points")
    Single<Response<CalculateEarnPointResponseModel>> calculateEarnPoint(@Body CalculateEarnPointRequestModel body);

    @Headers({"Content-Type: application/json"})
    @PUT("api/checkout/products/delivery-info")
    Single<Response<List<DeliveryMethodOrderGroup>>> updateCheckoutDeliveryInfo(@Body CheckoutDeliveryAndPaymentInfoPostModel body);

    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/products/confirm")
    Single<Response<OrderCompletedModel>> confirmCheckout(@Body CheckoutConfirmModel body);

    @POST("api/checkout/products/{bcOrderGroupId}/online/finish")
    Single<Response<OrderCompletedModel>> finishCheckoutOnline(@Path("bcOrderGroupId") long bcOrderGroupId, @Query("provider") String provider);

    @DELETE("api/checkout/{bcOrderGroupId}")
    Single<Response<String>> cancelCheckout(@Path("bcOrderGroupId") long bcOrderGroupId);
}

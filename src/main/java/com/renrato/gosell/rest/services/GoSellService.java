package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;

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

    @GET("api/shop-carts/{storeId}/bookings")
    Single<Response<MyShoppingCartModel>> getServiceShoppingCart(@Path("storeId") long storeId, @Query("langKey") String langKey);

    @Headers({"Content-Type: application/json"})
    @POST("api/coupons/check/bookings")
    Single<Response<CheckCouponResponseModel>> checkServiceCouponCode(@Body CheckCouponVM checkCouponVM);

    @Headers({"Content-Type: application/json"})
    @POST("api/wholesale/{storeId}/bookings")
    Single<Response<List<WholesaleItem>>> checkServiceWholesale(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel requestModel);

    @Headers({"Content-Type: application/json"})
    @POST("api/loyalty/earn-points")
    Single<Response<CalculateEarnPointResponseModel>> calculateEarnPoint(@Body CalculateEarnPointRequestModel requestModel);

    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/bookings")
    Single<Response<CheckoutResponseModel>> checkoutServiceBookingWithCoupon(@Body ServiceBookingCheckoutRequestModel requestModel);

    /**
     * The service with its locations, time slots and models.
     */
    @GET("api/services/{itemId}")
    Single<Response<GSProductModel>> getServiceDetail(@Path("itemId") long itemId);

    /**
     * Cash or bank transfer: the bookings are made at once.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/bookings/confirm")
    Single<Response<ServiceBookingCompleteResponseModel>> confirmServiceBookingPayment(@Body RequestServiceConfirmPayment requestModel);

    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/bookings/confirm/online")
    Single<Response<ConfirmOnlineResponse>> confirmServiceBookingOnline(@Body RequestServiceConfirmPayment requestModel, @Query("provider") String provider);

    @POST("api/checkout/bookings/{bcOrderGroupId}/online/finish")
    Single<Response<ServiceBookingCompleteResponseModel>> finishServiceBookingOnline(@Path("bcOrderGroupId") long bcOrderGroupId, @Query("provider") String provider);

    @DELETE("api/checkout/bookings/{bcOrderGroupId}")
    Single<Response<String>> cancelServiceBookingCheckout(@Path("bcOrderGroupId") long bcOrderGroupId);

    /**
     * The user's bookings, newest first.
     */
    @GET("api/bookings")
    Single<Response<List<Order>>> getServiceBookings(@Query("storeId") long storeId);

    @GET("api/bookings/{bookingId}")
    Single<Response<Order>> getServiceBookingDetail(@Path("bookingId") long bookingId);

    @PUT("api/bookings/{bookingId}/cancel")
    Single<Response<Order>> cancelServiceBooking(@Path("bookingId") long bookingId);
}

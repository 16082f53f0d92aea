/*
 * Declares the store's REST calls for Retrofit, relative to the base URL that GoSellApi builds.
 * Most calls put the store id in the path. Every method returns Single<Response<...>>, so a
 * non-2xx status reaches the observer as an unsuccessful Response rather than as an error. Product
 * checkout and booking checkout use parallel sets of calls: coupon and wholesale checks, a
 * checkout, a confirm or an online confirm, and then finishing or cancelling by the order group
 * id.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.ui.general.model.PageContentModel;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.rewards.model.RewardModel;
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
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderCompletedModel;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.ShoppingCartItemCountModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchSuggestionModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SellerMenuModel;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.model.MembershipLevel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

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

    /**
     * Answers the model type that GoSellApplication holds through setMobileThemeConfigs.
     */
    @GET("api/stores/{storeId}/mobile-config")
    Single<Response<GSMobileThemeConfigModel>> getMobileThemeConfig(@Path("storeId") long storeId);

    /**
     * Answers the element type of GoSellApplication's changeable language list.
     */
    @GET("api/stores/{storeId}/languages")
    Single<Response<List<MobileConfigLanguageModel>>> getStoreLanguages(@Path("storeId") long storeId);

    /**
     * Answers the model type that GoSellApplication keeps as its loyalty setting.
     */
    @GET("api/stores/{storeId}/loyalty-setting")
    Single<Response<LoyaltyPointSettingModel>> getLoyaltySetting(@Path("storeId") long storeId);

    @GET("api/stores/{storeId}/info")
    Single<Response<GSStoreInfoModel>> getStoreInfo(@Path("storeId") long shopId);

    /**
     * Retrofit URL-encodes path values by default, so a slug containing "/" is sent as %2F rather
     * than as extra segments.
     */
    @GET("api/stores/{storeId}/pages/slug/{pageUrl}")
    Single<Response<PageContentModel>> getPageUrlContentHTML(@Path("storeId") long storeId, @Path("pageUrl") String pageUrl);

    /**
     * Same path as getPageIdContentHTML plus "/raw", and it answers the same model type.
     */
    @GET("api/stores/{storeId}/pages/{pageId}/raw")
    Single<Response<PageContentModel>> getPageIdContentHTMLNewThemeEngine(@Path("storeId") long storeId, @Path("pageId") String pageId);

    /**
     * The page id is a String here, while store ids are long.
     */
    @GET("api/stores/{storeId}/pages/{pageId}")
    Single<Response<PageContentModel>> getPageIdContentHTML(@Path("storeId") long storeId, @Path("pageId") String pageId);

    /**
     * Answers the list of the store's theme components.
     */
    @GET("api/stores/{storeId}/theme-components")
    Single<Response<List<ThemeComponent>>> getThemeComponents(@Path("storeId") long storeId);
    /**
     * Answers the store's menus; the parameter shopId fills {storeId}.
     */
    @GET("api/stores/{storeId}/menus")
    Single<Response<List<SellerMenuModel>>> getSellerMenus(@Path("storeId") long shopId);

    /**
     * Needs both ids in the path, so the menu id alone cannot fetch its items.
     */
    @GET("api/stores/{storeId}/menus/{menuId}/items")
    Single<Response<List<CollapsibleMenuItem>>> getMenuItems(@Path("storeId") long shopId, @Path("menuId") long menuId);

    /**
     * The items of the store, or of the collection when one is given; the whole count is in the
     * header X-Total-Count.
     */
    @GET("api/stores/{storeId}/items")
    Single<Response<List<GSProductModel>>> getStoreItems(@Path("storeId") long shopId, @Query("collectionId") Long collectionId,
                                                         @Query("sort") String sort, @Query("page") int page, @Query("size") int size);

    /**
     * Not scoped to a store: the collection id alone picks the collection.
     */
    @GET("api/collections/{collectionId}")
    Single<Response<CollectionModel>> getCollectionDetail(@Path("collectionId") long collectionId);

    /**
     * Answers the store's categories as TermModel entries.
     */
    @GET("api/stores/{storeId}/categories")
    Single<Response<List<TermModel>>> getProductCategories(@Path("storeId") long shopId);

    /**
     * categoryId is a nullable Long that is left out of the URL when null; keyword, sort, page and
     * size follow the same rules as getStoreItems.
     */
    @GET("api/stores/{storeId}/item-search")
    Single<Response<List<GSProductModel>>> searchItems(@Path("storeId") long shopId, @Query("keyword") String keyword, @Query("categoryId") Long categoryId,
                                                       @Query("sort") String sort, @Query("page") int page, @Query("size") int size);

    /**
     * Sends the keyword as typed, URL-encoded by Retrofit.
     */
    @GET("api/stores/{storeId}/search-suggestions")
    Single<Response<SearchSuggestionModel>> getSearchSuggestions(@Path("storeId") long shopId, @Query("keyword") String keyword);

    /**
     * The date String is sent as it is given, so the caller decides its format.
     */
    @GET("api/stores/{storeId}/flash-sales")
    Single<Response<List<FlashSaleCampaignModel>>> getFlashSaleCampaigns(@Path("storeId") long shopId, @Query("date") String date);
    /**
     * The user id is a String here and in the next two loyalty calls, while other user calls take
     * a long.
     */
    @GET("api/loyalty/{storeId}/users/{userId}/summary")
    Single<Response<List<LoyaltyPointValueModel>>> getLoyaltyPointSummary(@Path("storeId") long storeId, @Path("userId") String userId);

    /**
     * Same path shape as the summary, ending in "earned".
     */
    @GET("api/loyalty/{storeId}/users/{userId}/earned")
    Single<Response<List<LoyaltyEarningPointModel>>> getLoyaltyEarnPointList(@Path("storeId") long storeId, @Path("userId") String userId);

    /**
     * Same path shape as the summary, ending in "redeemed".
     */
    @GET("api/loyalty/{storeId}/users/{userId}/redeemed")
    Single<Response<List<LoyaltyRedeemPointModel>>> getLoyaltyRedeemPointList(@Path("storeId") long storeId, @Path("userId") String userId);

    /**
     * The user id here is a long path segment.
     */
    @GET("api/stores/{storeId}/customer-profiles/{userId}")
    Single<Response<CustomerProfileModel>> getCustomerProfile(@Path("storeId") long storeId, @Path("userId") long userId);

    /**
     * Answers every membership level of the store.
     */
    @GET("api/stores/{storeId}/membership-levels")
    Single<Response<List<MembershipLevel>>> getMembershipLevels(@Path("storeId") long storeId);

    /**
     * The user's level, null below every level.
     */
    @GET("api/stores/{storeId}/membership-levels/users/{userId}")
    Single<Response<MembershipLevel>> getUserMembershipLevel(@Path("storeId") long storeId, @Path("userId") long userId);

    /**
     * Rewards are scoped by store and user in the path.
     */
    @GET("api/rewards/{storeId}/users/{userId}")
    Single<Response<List<RewardModel>>> getRewards(@Path("storeId") long storeId, @Path("userId") long userId);
    /**
     * The user's orders in the store, newest first.
     */
    @GET("api/orders")
    Single<Response<List<OrderHistoryModel>>> getOrders(@Query("storeId") long storeId);

    /**
     * Only the order id is needed, with no store id.
     */
    @GET("api/orders/{orderId}")
    Single<Response<OrderHistoryModel>> getOrderDetail(@Path("orderId") long orderId);

    /**
     * The category id is a path segment here, while searchItems sends it as a query parameter.
     */
    @GET("api/stores/{storeId}/categories/{categoryId}/products")
    Single<Response<List<GSProductModel>>> getCategoryProducts(@Path("storeId") long storeId, @Path("categoryId") long categoryId);
    /**
     * langKey is sent as a query parameter and is left out when null.
     */
    @GET("api/shop-carts/{storeId}/bookings")
    Single<Response<MyShoppingCartModel>> getServiceShoppingCart(@Path("storeId") long storeId, @Query("langKey") String langKey);

    /**
     * The Gson converter serializes CheckCouponVM as the JSON body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/coupons/check/bookings")
    Single<Response<CheckCouponResponseModel>> checkServiceCouponCode(@Body CheckCouponVM checkCouponVM);

    /**
     * The bookings counterpart of checkWholesaleDiscount, on the same request model.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/wholesale/{storeId}/bookings")
    Single<Response<List<WholesaleItem>>> checkServiceWholesale(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel requestModel);

    /**
     * Not scoped to a store in the path; only the request body is sent.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/loyalty/earn-points")
    Single<Response<CalculateEarnPointResponseModel>> calculateEarnPoint(@Body CalculateEarnPointRequestModel requestModel);

    /**
     * Answers the same model as checkoutWithCouponCode, for bookings.
     */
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

    /**
     * Takes the same body as confirmServiceBookingPayment, plus a provider query parameter, and
     * answers a ConfirmOnlineResponse instead.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/bookings/confirm/online")
    Single<Response<ConfirmOnlineResponse>> confirmServiceBookingOnline(@Body RequestServiceConfirmPayment requestModel, @Query("provider") String provider);

    @POST("api/checkout/bookings/{bcOrderGroupId}/online/finish")
    Single<Response<ServiceBookingCompleteResponseModel>> finishServiceBookingOnline(@Path("bcOrderGroupId") long bcOrderGroupId, @Query("provider") String provider);

    /**
     * Uses the same bcOrderGroupId as finishServiceBookingOnline.
     */
    @DELETE("api/checkout/bookings/{bcOrderGroupId}")
    Single<Response<String>> cancelServiceBookingCheckout(@Path("bcOrderGroupId") long bcOrderGroupId);

    /**
     * The user's bookings, newest first.
     */
    @GET("api/bookings")
    Single<Response<List<Order>>> getServiceBookings(@Query("storeId") long storeId);

    /**
     * Only the booking id is needed, with no store id.
     */
    @GET("api/bookings/{bookingId}")
    Single<Response<Order>> getServiceBookingDetail(@Path("bookingId") long bookingId);

    /**
     * A PUT with no body that answers the booking as an Order.
     */
    @PUT("api/bookings/{bookingId}/cancel")
    Single<Response<Order>> cancelServiceBooking(@Path("bookingId") long bookingId);
    /**
     * langKey is a query parameter that is left out when null.
     */
    @GET("api/stores/{storeId}/items/{itemId}")
    Single<Response<GSProductModel>> getItemDetail(@Path("storeId") long storeId, @Path("itemId") long itemId, @Query("langKey") String langKey);

    /**
     * Takes both store and item ids in the path.
     */
    @GET("api/stores/{storeId}/items/{itemId}/similar")
    Single<Response<List<GSProductModel>>> getSimilarItems(@Path("storeId") long storeId, @Path("itemId") long itemId);

    /**
     * Pages through the reviews using page and size, which are always sent.
     */
    @GET("api/items/{itemId}/reviews")
    Single<Response<List<ProductReviewModel>>> getProductReviews(@Path("itemId") long itemId, @Query("page") int page, @Query("size") int size);

    /**
     * Has no Content-Type header, but the Gson converter still sends the review as a JSON body.
     */
    @POST("api/reviews")
    Single<Response<ProductReviewModel>> submitReview(@Body ProductReviewModel review);
    /**
     * Same langKey rule as getServiceShoppingCart, on the products cart.
     */
    @GET("api/shop-carts/{storeId}/products")
    Single<Response<MyShoppingCartModel>> getMyShopCart(@Path("storeId") long storeId, @Query("langKey") String langKey);

    /**
     * Answers only the item count, not the cart's lines.
     */
    @GET("api/shop-carts/{storeId}/count")
    Single<Response<ShoppingCartItemCountModel>> getShoppingCartItemCount(@Path("storeId") long storeId);

    /**
     * Sends an EditShoppingCartItemsModel as the body and answers a CheckoutResponseModel.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/products")
    Single<Response<CheckoutResponseModel>> checkoutWithCouponCode(@Body EditShoppingCartItemsModel body);

    /**
     * The products counterpart of checkServiceCouponCode, on the same CheckCouponVM.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/coupons/check/products")
    Single<Response<CheckCouponResponseModel>> checkCouponCode(@Body CheckCouponVM body);

    /**
     * Uses the same request model as checkServiceWholesale, under a products path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/wholesale/{storeId}/products")
    Single<Response<List<WholesaleItem>>> checkWholesaleDiscount(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel body);

    /**
     * Has no store id in the path; only the request body is sent.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/membership/discount")
    Single<Response<ResponseMembershipDiscount>> checkMembershipDiscount(@Body RequestCheckMembershipDiscount body);

    /**
     * Sends a CheckVatRequestModel and answers a CheckVatResponseModel.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/shop-carts/vat")
    Single<Response<CheckVatResponseModel>> checkVAT(@Body CheckVatRequestModel body);

    /**
     * A PUT that answers the cart's lines grouped as DeliveryMethodOrderGroup.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("api/checkout/products/delivery-info")
    Single<Response<List<DeliveryMethodOrderGroup>>> updateCheckoutDeliveryInfo(@Body CheckoutDeliveryAndPaymentInfoPostModel body);

    /**
     * Answers an OrderCompletedModel, the same type that finishCheckoutOnline answers.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/checkout/products/confirm")
    Single<Response<OrderCompletedModel>> confirmCheckout(@Body CheckoutConfirmModel body);

    /**
     * A POST with no body; the order group id and the provider are its only inputs.
     */
    @POST("api/checkout/products/{bcOrderGroupId}/online/finish")
    Single<Response<OrderCompletedModel>> finishCheckoutOnline(@Path("bcOrderGroupId") long bcOrderGroupId, @Query("provider") String provider);

    /**
     * Its path lacks the "products" segment, unlike the other product checkout calls, and it
     * answers a String.
     */
    @DELETE("api/checkout/{bcOrderGroupId}")
    Single<Response<String>> cancelCheckout(@Path("bcOrderGroupId") long bcOrderGroupId);
}

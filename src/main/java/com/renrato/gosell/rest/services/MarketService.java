/*
 * Declares the calls that add, edit and remove lines in the product cart and in the booking cart.
 * Every call answers the whole cart as MyShoppingCartModel, so the caller can redraw the cart from
 * the reply. Booking removal has two overloads: one by line id, and one by item, model and date.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the market services: editing the shopping carts.
 */
public interface MarketService {

    /**
     * The user's booking line of that id, or the service's lines without a model.
     */
    @DELETE("api/shop-carts/bookings/{id}")
    Single<Response<MyShoppingCartModel>> deleteShoppingCartItemBooking(@Path("id") long id);

    /**
     * This overload is chosen by its three arguments and uses the two-segment path, with a date
     * query that is left out when null.
     */
    @DELETE("api/shop-carts/bookings/{itemId}/{modelId}")
    Single<Response<MyShoppingCartModel>> deleteShoppingCartItemBooking(@Path("itemId") long itemId, @Path("modelId") long modelId, @Query("date") String date);

    /**
     * The Gson converter sends the ServiceBookingRequestModel as the JSON body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/shop-carts/bookings")
    Single<Response<MyShoppingCartModel>> addShoppingCartItemBooking(@Body ServiceBookingRequestModel requestModel);

    /**
     * The line to change goes in the path, and its new details go in the body.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("api/shop-carts/bookings/{shopCartItemId}")
    Single<Response<MyShoppingCartModel>> editShoppingCartItemBooking(@Path("shopCartItemId") long shopCartItemId, @Body ServiceBookingRequestModel requestModel);
    /**
     * Has no Content-Type header, but the Gson converter still sends the item as a JSON body.
     */
    @POST("api/shop-carts/items")
    Single<Response<MyShoppingCartModel>> addShoppingCartItem(@Body EditShoppingCartItemModel item);
    /**
     * Edits a products-cart line through the same model that addShoppingCartItem takes.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("api/shop-carts/items")
    Single<Response<MyShoppingCartModel>> editShoppingCartItem(@Body EditShoppingCartItemModel body);

    /**
     * All three ids are Strings in the query, and Retrofit leaves out any that are null.
     */
    @DELETE("api/shop-carts/items")
    Single<Response<MyShoppingCartModel>> deleteShoppingCartItem(@Query("itemId") String itemId, @Query("modelId") String modelId,
                                                                 @Query("branchId") String branchId);
}

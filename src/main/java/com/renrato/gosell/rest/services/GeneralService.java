/*
 * Declares the calls for the account's language, device tokens, chat room messages and location
 * lookups. Each method returns Single<Response<...>>. A non-2xx status therefore arrives through
 * onSuccess as an unsuccessful Response, which BeeCowResponse turns into a RestError.
 */
package com.renrato.gosell.rest.services;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.PUT;
import com.renrato.gosell.ui.modules.messenger.model.chat.ChatMessage;
import com.renrato.gosell.ui.modules.tabs.home.model.Receiver;


import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import com.renrato.gosell.ui.general.model.ISO3166Model;



import retrofit2.http.Query;

/**
 * Retrofit interface of the general services: devices and the user's settings.
 */
public interface GeneralService {

    /**
     * The language key goes into the URL path, and the request has no body.
     */
    @PUT("api/account/lang-key/{langKey}")
    Single<Response<String>> updateUserLang(@Path("langKey") String langKey);
    /**
     * Body {"deviceToken", "senderId"}; answers the devices that receive the user's notifications.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/device-tokens/{userId}")
    Single<Response<List<Receiver>>> registerDeviceToken(@Path("userId") long userId, @Body RequestBody body);

    /**
     * The room id is a String path segment, so it is URL-encoded.
     */
    @GET("messageservices/api/rooms/{roomId}/messages")
    Single<Response<List<ChatMessage>>> getChatMessages(@Path("roomId") String roomId);

    /**
     * Body {"content"}; answers the message as the room keeps it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("messageservices/api/rooms/{roomId}/messages")
    Single<Response<ChatMessage>> sendChatMessage(@Path("roomId") String roomId, @Body RequestBody body);
    /**
     * Retrofit leaves a null keyword out of the query string.
     */
    @GET("api/locations/{parentCode}/children")
    Single<Response<List<ISO3166Model>>> getLocations(@Path("parentCode") String parentCode, @Query("keyword") String keyword);

    /**
     * Looks up one location by its code alone, with no parent code needed.
     */
    @GET("api/locations/{code}")
    Single<Response<ISO3166Model>> getLocationByCode(@Path("code") String code);
}

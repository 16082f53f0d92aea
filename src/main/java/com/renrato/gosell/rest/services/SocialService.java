/*
 * Declares the HTTP endpoints of the account and chat backend as a Retrofit interface: login by
 * email, phone or social provider, guest and registered sign-up with activation, password reset
 * and change, profile reads and updates, logout, chat room and device-token calls, and contact
 * sync. Retrofit generates the implementation and resolves relative paths against its base URL.
 * Paths with a leading slash, as for password change, profile lookup and contact sync, resolve
 * against the host root instead. Most methods return an RxJava Single of Response, so a non-2xx
 * reply still arrives as a success whose status and error body the caller must check, while
 * transport failures come through onError.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.chat.FirebaseChatRoom;
import com.renrato.gosell.ui.modules.messenger.model.chat.FirebaseUserNode;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SocialService {

    /**
     * The caller supplies an already-serialized JSON body, which is sent with the declared
     * Content-Type.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/authenticate/mobile")
    Single<Response<GoSellUser>> loginEmail(@Body RequestBody loginBody);

    /**
     * Returns a plain Call rather than a Single, so nothing is sent until the caller runs
     * execute() or enqueue(), and one Call instance can be run only once.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/authenticate/refresh")
    Call<GoSellUser> refreshToken(@Body RequestBody loginBody);

    //Login With Phone :
    @Headers({"Content-Type: application/json"})
    @POST("api/authenticate/mobile/phone")
    Single<Response<GoSellUser>> loginByPhone(@Body RequestBody loginBody);

    /**
     * providerId fills the last path segment and is URL-encoded by Retrofit, so one method serves
     * every provider name the caller passes.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/social/signin/{providerId}")
    Single<Response<GoSellUser>> socialLogin(@Body RequestBody body, @Path("providerId") String providerId);

    /////////REGISTRATION API//////////

    //Get preactivate user
    @Headers({"Content-Type: application/json"})
    @POST("api/guest/{location}/{langKey}")
    Call<GoSellUser> getPreactivateUserWithCall(@Path("location") String location, @Path("langKey") String language);

    /**
     * Same endpoint as getPreactivateUserWithCall, exposed as a Single; location and language
     * become the two path segments.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/guest/{location}/{langKey}")
    Single<Response<GoSellUser>> getPreactivateUser(@Path("location") String location, @Path("langKey") String language);

    /**
     * Phone and email sign-up differ only in the path; both take a body the caller has already
     * serialized.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/register2/mobile/phone")
    Single<Response<GoSellUser>> registerAccountByPhone(@Body RequestBody registerAccountRequest);

    @Headers({"Content-Type: application/json"})
    @POST("api/register2/mobile")
    Single<Response<GoSellUser>> registerAccount(@Body RequestBody registerAccountRequest);

    //Resend activation code
    @GET("api/resend-activation-code/gosell")
    @Headers("Content-Type: application/json")
    Single<Response<String>> requestResendCode(@Query("userId") long userID);

    // Get active user with query request
    @GET("api/activate/gosell")
    @Headers("Content-Type: application/json")
    Single<Response<GoSellUser>> requestActivate(@Query("userId") long userID, @Query("key") String verifyActiveCode);

    //Forgotpassword - Reset password with Email
    @Headers({"Content-Type: application/json"})
    @POST("api/account/reset_password/email/gosell")
    Single<Response<String>> requestForgotPasswordWithEmailAccount(@Body RequestBody registerAccountRequest);

    //Forgotpassword - Reset password with Phone Number
    @Headers({"Content-Type: application/json", "Accept: */*"})
    @POST("api/account/reset_password/mobile/gosell")
    Single<Response<String>> requestForgotPasswordWithPhoneAccount(@Body RequestBody registerAccountRequest);

    @GET("api/account")
    @Headers("Content-Type: application/json")
    Single<Response<GoSellUser>> getCurrentBeecowProfile();

    //change password
    @Headers({"Content-Type: application/json"})
    @PUT("/api/account/change_password")
    Single<Response<String>> changePassword(@Body RequestBody changePasswordRequest);

    //Logout
    @GET("api/logout")
    Single<Response<GoSellUser>> logout();

    /**
     * Declares no Content-Type header, unlike its neighbours, so the request carries the body's
     * own media type.
     */
    @POST("api/account/reset_password/finish/gosell")
    Single<Response<GoSellUser>> finishResetPassword(@Body RequestBody body);

    /**
     * Posts a caller-built JSON body to api/account2 and parses the reply as a GoSellUser.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/account2")
    Single<Response<GoSellUser>> updateUserInfo(@Body RequestBody body);

    //GET PROFILE INFO:
    @GET("/api/users/id/{id}")
    @Headers("Content-Type: application/json")
    Single<Response<GoSellUser>> getProfileInfo(@Path("id") String id);

    //Chat Services

    @POST("messageservices/api/rooms")
    Single<Response<FirebaseChatRoom>> createChatRoom(@Body RequestBody body);

    /**
     * Both values travel in the URL, userId as a path segment and the token as a query parameter;
     * this DELETE carries no body.
     */
    @DELETE("messageservices/api/chat-users/{userId}/device")
    Single<Response<String>> deleteDeviceToken(@Path("userId") String userId,
                                               @Query("token") String deviceToken);

    /**
     * gosellId is a long placed as a path segment after userType; Retrofit leaves out the
     * deviceToken query parameter when it is null.
     */
    @GET("messageservices/api/chat-users/node/{userType}/{userId}")
    Single<Response<FirebaseUserNode>> getFirebaseUserNode(@Path("userType") String userType,
                                                           @Path("userId") long gosellId,
                                                           @Query("deviceToken") String deviceToken);

    //Sync Contact
    @POST("/api/users/contact?size=1000000")
    Single<Response<List<GoSellUser>>> syncContactList(@Body RequestBody contactPairList);
}

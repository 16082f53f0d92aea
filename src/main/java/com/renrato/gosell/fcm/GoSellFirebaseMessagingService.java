/*
 * Registers this device's push token with the backend for the logged-in user and current shop, and
 * hands incoming data messages to FCMCommandCenter. Firebase calls onNewToken, which forwards to
 * the public static sendRegistrationDeviceTokenToServer, so other code can also run the
 * registration. That method builds a JSON body, posts it through GoSellApi on the RxFunctions
 * schedulers, and records the outcome in SPCache under REGISTER_DEVICE_TOKEN_FAIL_KEY.
 * onMessageReceived only logs the notification part; a non-empty data map goes on to the command
 * center.
 */
package com.renrato.gosell.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.modules.tabs.home.model.Receiver;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GoSellFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "GoSellFirebaseMessagingService";
    /**
     * SPCache key holding the raw token, without the ANDROID_ prefix, while registration has not
     * succeeded; a successful call with a body removes it.
     */
    public static final String REGISTER_DEVICE_TOKEN_FAIL_KEY = "registerDeviceTokenFail";

    public static void sendRegistrationDeviceTokenToServer(String refreshedToken) {
        // Does nothing unless a user cache exists and is logged in and a shop id above zero is
        // configured; in that case no fail key is written either, so the token is not stored.
        if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged() && GoSellApplication.getInstance().getMobileThemeConfigs() != null && GoSellApplication.getInstance().getMobileThemeConfigs().getShopId() > 0) {
            long user_id = AppUtils.getGoSellUserCache().getId();
            // The server gets the prefixed form, e.g. "abc" is sent as "ANDROID_abc", while the
            // fail key keeps the plain "abc".
            String device_token = "ANDROID_" + refreshedToken;
            long sellerId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
            LogUtils.d(TAG + " | NotificationUserTokenModel: " + "user_id = " + user_id);
            LogUtils.d(TAG + " | NotificationUserTokenModel: " + "device_token = " + device_token);
            LogUtils.d(TAG + " | NotificationUserTokenModel: " + "sellerId = " + sellerId);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceToken", device_token);
                jsonObject.put("senderId", sellerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is {"deviceToken": prefixed token, "senderId": shop id}; the user id
            // travels as a separate argument to registerDeviceToken.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // Offline: no request is made and the token is stored straight away as failed.
            if (AppUtils.isNetworkAvailable(GoSellApplication.getInstance())) {
                GoSellApi.getGeneralService()
                        .registerDeviceToken(user_id, requestBody)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<Response<List<Receiver>>>() {
                            @Override
                            public void onSuccess(Response<List<Receiver>> response) {
                                // Only a non-null successful response is handled here; a
                                // non-successful HTTP response reaches neither branch and leaves
                                // the fail key as it was.
                                if (response != null && response.isSuccessful()) {
                                    if (response.body() != null) {
                                        List<Receiver> data = response.body();
                                        // The returned Receiver list is saved before the fail key
                                        // is cleared.
                                        SPCache.getInstance().saveObjectGSON(data);
                                        SPCache.getInstance().removeString(REGISTER_DEVICE_TOKEN_FAIL_KEY);
                                        LogUtils.d(TAG + " | registerDeviceToken Refreshed token SUCCESS: " + new Gson().toJson(data));
                                    } else {
                                        SPCache.getInstance().setString(REGISTER_DEVICE_TOKEN_FAIL_KEY, refreshedToken);
                                        LogUtils.d(TAG + " | registerDeviceToken Refreshed token FAILED: " + "Server Error!");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.d(TAG + " | registerDeviceToken Refreshed token FAILED: " + e.toString());
                                // Any error from the call, including network failures, stores the
                                // token as failed.
                                SPCache.getInstance().setString(REGISTER_DEVICE_TOKEN_FAIL_KEY, refreshedToken);
                            }
                        });
            } else {
                SPCache.getInstance().setString(REGISTER_DEVICE_TOKEN_FAIL_KEY, refreshedToken);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationDeviceTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.d(TAG + " | From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            LogUtils.d(TAG + " | Message Notification Body: " + "Title = " + remoteMessage.getNotification().getTitle() + " | Subtitle = " + remoteMessage.getNotification().getBody());
        }
        // A non-empty data map is forwarded with this service as the context; an empty map is only
        // logged, and the last branch runs only when getData returns null.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            LogUtils.d(TAG + " | Message data payload: " + remoteMessage.getData());
            FCMCommandCenter.receiveFcmMessageBackground(GoSellFirebaseMessagingService.this, remoteMessage.getData());
        } else if(remoteMessage.getData() != null){
            LogUtils.d(TAG + " | Message received without command feature: " + "DATA = " + remoteMessage.getData());
        } else {
            LogUtils.d(TAG + " | Message received without command feature");
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        super.onSendError(msgId, e);
    }
}

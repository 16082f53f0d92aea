/*
 * Builds one Retrofit instance the first time it is needed, and all four service getters share it.
 * Its OkHttp interceptor reads the cached user on each request. A user logged in or out after the
 * build is therefore still reflected in the Authorization header. The Gson converter and the
 * RxJava2 adapter let the service interfaces return Single<Response<...>>.
 */
package com.renrato.gosell.rest;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.services.GeneralService;
import com.renrato.gosell.rest.services.GoSellService;
import com.renrato.gosell.rest.services.MarketService;
import com.renrato.gosell.rest.services.SocialService;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.utils.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shop's REST services, built once on the base URL of the setting R.string.server_base_url
 * (the system property "gosell.baseUrl" replaces it). Every call carries the cached user's token.
 */
public class GoSellApi {
    /**
     * Null until the first getRetrofit call, and never rebuilt after that.
     */
    private static Retrofit retrofit;

    /**
     * Synchronized, so concurrent first calls build only one client and one Retrofit.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Read only on the first build, so changing the property or the string resource later
            // has no effect on this process.
            String baseUrl = System.getProperty("gosell.baseUrl",
                    GoSellApplication.getInstance().getString(R.string.server_base_url));
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Runs for every request, copying it so a header can be added.
                        Request.Builder request = chain.request().newBuilder();
                        // Read per request, not when the client is built.
                        GoSellUser user = AppUtils.getGoSellUserCache();
                        // With no cached user or a null token, the request goes out without an
                        // Authorization header.
                        if (user != null && user.getAccessToken() != null) {
                            request.header("Authorization", "Bearer " + user.getAccessToken());
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            // Retrofit rejects a base URL whose path does not end in "/", so the configured value
            // must end with a slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static GoSellService getGoSellService() {
        // Each call creates a new service proxy, but every proxy shares the same Retrofit and
        // OkHttp client.
        return getRetrofit().create(GoSellService.class);
    }

    public static MarketService getMarketService() {
        return getRetrofit().create(MarketService.class);
    }

    public static GeneralService getGeneralService() {
        return getRetrofit().create(GeneralService.class);
    }

    public static SocialService getSocialService() {
        return getRetrofit().create(SocialService.class);
    }
}

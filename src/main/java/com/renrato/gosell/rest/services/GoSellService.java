package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.rewards.model.RewardModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.model.MembershipLevel;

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

    @GET("api/loyalty/{storeId}/users/{userId}/summary")
    Single<Response<List<LoyaltyPointValueModel>>> getLoyaltyPointSummary(@Path("storeId") long storeId, @Path("userId") String userId);

    @GET("api/loyalty/{storeId}/users/{userId}/earned")
    Single<Response<List<LoyaltyEarningPointModel>>> getLoyaltyEarnPointList(@Path("storeId") long storeId, @Path("userId") String userId);

    @GET("api/loyalty/{storeId}/users/{userId}/redeemed")
    Single<Response<List<LoyaltyRedeemPointModel>>> getLoyaltyRedeemPointList(@Path("storeId") long storeId, @Path("userId") String userId);

    @GET("api/stores/{storeId}/customer-profiles/{userId}")
    Single<Response<CustomerProfileModel>> getCustomerProfile(@Path("storeId") long storeId, @Path("userId") long userId);

    @GET("api/stores/{storeId}/membership-levels")
    Single<Response<List<MembershipLevel>>> getMembershipLevels(@Path("storeId") long storeId);

    /**
     * The user's level, null below every level.
     */
    @GET("api/stores/{storeId}/membership-levels/users/{userId}")
    Single<Response<MembershipLevel>> getUserMembershipLevel(@Path("storeId") long storeId, @Path("userId") long userId);

    @GET("api/rewards/{storeId}/users/{userId}")
    Single<Response<List<RewardModel>>> getRewards(@Path("storeId") long storeId, @Path("userId") long userId);
}

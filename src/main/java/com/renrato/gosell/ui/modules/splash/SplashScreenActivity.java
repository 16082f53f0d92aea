/*
 * Starts the app by fetching the store's theme configuration, information, languages and loyalty
 * setting together with the session user. It stores them in the application object and the caches,
 * then loads the product categories and opens MainActivity. Single.zip combines the five requests,
 * and body() turns an unsuccessful or empty response into an error. Any single failure therefore
 * fails the whole load and shows the tappable message, which runs loadStore again. The categories
 * step opens the main screen whether it succeeds or fails.
 */
package com.renrato.gosell.ui.modules.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rest.services.GoSellService;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.shop_categories_provider.ShopCategoriesProvider;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The launcher: loads the store's configuration, its information, the session user (a guest
 * when none is cached) and the product categories, then opens the main screen with the extras it
 * was started with.
 */
public class SplashScreenActivity extends BaseActivity {

    @BindView(R.id.activity_splash_progress)
    ProgressBar progressBar;

    @BindView(R.id.activity_splash_tv_message)
    TextView tvMessage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The message is shown only after a failure, so tapping it is the retry.
        tvMessage.setOnClickListener(v -> loadStore());
        loadStore();
    }

    private void loadStore() {
        // Each attempt, first or retry, starts with the spinner showing and the message hidden.
        progressBar.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        // The store_id string resource must hold a decimal number, or Long.parseLong throws.
        long storeId = Long.parseLong(getString(R.string.store_id));
        GoSellService service = GoSellApi.getGoSellService();
        GoSellApplication app = GoSellApplication.getInstance();
        // zip waits for all five sources. The first failure cancels the rest and goes to onError,
        // and nothing is stored unless all five succeed.
        Single.zip(body(service.getMobileThemeConfig(storeId)), body(service.getStoreInfo(storeId)),
                body(service.getStoreLanguages(storeId)), body(service.getLoyaltySetting(storeId)), loadUser(),
                (config, storeInfo, languages, loyaltySetting, user) -> {
                    app.setMobileThemeConfigs(config);
                    app.setChangeableLanguages(languages);
                    app.setLoyaltySetting(loyaltySetting);
                    saveStoreInfo(storeInfo);
                    // The user and its id are written to the social cache inside the zip function,
                    // before onData runs.
                    GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
                    GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
                    return user;
                })
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<GoSellUser>() {
                    @Override
                    public void onData(GoSellUser user) {
                        // The app language changes only when the user has a language key;
                        // otherwise the current one stays.
                        if (user.getLangKey() != null) {
                            app.changeAppLanguage(user.getLangKey());
                        }
                        // the categories a tapped CATEGORY notification is looked up in, cached before the main screen
                        ShopCategoriesProvider.loadProductCategories(storeId, new ShopCategoriesProvider.LoadDataListener() {
                            @Override
                            public void onSuccess(List<?> dataList) {
                                openMainScreen();
                            }

                            @Override
                            public void onError() {
                                openMainScreen();
                            }
                        });
                    }

                    @Override
                    public void onError(RestError restError) {
                        // The error's code and message are logged, and the screen then waits for a
                        // tap on the message.
                        LogUtils.e(restError.getCode() + " " + restError.getMessage());
                        progressBar.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Stores the store information in the application object and the cache. The shop logo is
     * cached under SHOP_LOGO only when both the logos object and its shop logo are present.
     */
    private static void saveStoreInfo(GSStoreInfoModel storeInfo) {
        GoSellApplication app = GoSellApplication.getInstance();
        app.setGStoreInfoModel(storeInfo);
        app.setGoSellShopName(storeInfo.getShopName());
        app.setGoSellShopUrl(storeInfo.getFullGoSellShopUrl());
        GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(storeInfo);
        if (storeInfo.getGSLogos() != null && storeInfo.getGSLogos().getShopLogo() != null) {
            GoSellCacheHelper.getGoSellCache().putObjectToSharePreference("SHOP_LOGO", storeInfo.getGSLogos().getShopLogo());
        }
    }

    /**
     * The cached user, else a new guest of the device's country and language.
     */
    private static Single<GoSellUser> loadUser() {
        // A cached user skips the network call entirely.
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (user != null) {
            return Single.just(user);
        }
        Locale locale = Locale.getDefault();
        // The guest request sends the country and language codes of the default Locale, for
        // example "US" and "en".
        return body(GoSellApi.getSocialService().getPreactivateUser(locale.getCountry(), locale.getLanguage()));
    }

    /**
     * Unwraps a Retrofit response: a 404, or a 200 with no body, becomes an HttpException that
     * fails the Single.
     */
    private static <T> Single<T> body(Single<Response<T>> call) {
        return call.map(response -> {
            if (!response.isSuccessful() || response.body() == null) {
                throw new HttpException(response);
            }
            return response.body();
        });
    }

    /**
     * The main screen gets this screen's extras, such as a tapped notification's data.
     */
    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // Extras are copied only when this screen was started with some.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // finish removes this screen, so pressing Back on the main screen doesn't return here.
        finish();
    }
}

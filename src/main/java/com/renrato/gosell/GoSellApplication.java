/*
 * Keeps the process-wide state of the app in one place. onCreate stores the application in a
 * static field that getInstance returns, and registers lifecycle callbacks that keep a count of
 * live activities. The store's configuration (theme config, store info, menu id, loyalty setting,
 * languages) starts empty and is filled in through setters. The same getters then serve any code
 * that asks later. changeAppLanguage changes both the JVM default locale and the locale of the
 * application's resources.
 */
package com.renrato.gosell;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The application: holds the store's configuration that the splash screen loads before any
 * screen opens (theme configs, store info, languages, loyalty setting).
 */
public class GoSellApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null to any caller that runs before the
     * application is created.
     */
    private static GoSellApplication instance;

    private GSMobileThemeConfigModel mobileThemeConfigs;

    private GSStoreInfoModel storeInfo;

    private String goSellShopName;

    private String goSellShopUrl;

    /**
     * Stays 0 until setStoreMenuId is called.
     */
    private long storeMenuId;

    private LoyaltyPointSettingModel loyaltySetting;

    /**
     * Starts as an empty list, and the setter turns null into a new empty list, so
     * getChangeableLanguages never returns null.
     */
    private List<MobileConfigLanguageModel> changeableLanguages = new ArrayList<>();

    /**
     * Goes up in onActivityCreated and down in onActivityDestroyed, so stopped or background
     * activities still count until they are destroyed.
     */
    private int aliveActivityCount;

    public static GoSellApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate and before any activity can be created, so activities always
        // see a non-null instance.
        instance = this;
        // Only the created and destroyed callbacks do anything; the others are empty because the
        // interface requires them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                aliveActivityCount++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                aliveActivityCount--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * How many activities are created and not yet destroyed.
     */
    public int getAliveActivityCount() {
        return aliveActivityCount;
    }

    public GSMobileThemeConfigModel getMobileThemeConfigs() {
        return mobileThemeConfigs;
    }

    public void setMobileThemeConfigs(GSMobileThemeConfigModel mobileThemeConfigs) {
        this.mobileThemeConfigs = mobileThemeConfigs;
    }

    public GSStoreInfoModel getStoreInfo() {
        return storeInfo;
    }

    public void setGStoreInfoModel(GSStoreInfoModel storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setGoSellShopName(String goSellShopName) {
        this.goSellShopName = goSellShopName;
    }

    public void setGoSellShopUrl(String goSellShopUrl) {
        this.goSellShopUrl = goSellShopUrl;
    }

    public long getStoreMenuId() {
        return storeMenuId;
    }

    public void setStoreMenuId(long storeMenuId) {
        this.storeMenuId = storeMenuId;
    }

    public LoyaltyPointSettingModel getLoyaltySetting() {
        return loyaltySetting;
    }

    public void setLoyaltySetting(LoyaltyPointSettingModel loyaltySetting) {
        this.loyaltySetting = loyaltySetting;
    }

    public List<MobileConfigLanguageModel> getChangeableLanguages() {
        return changeableLanguages;
    }

    public void setChangeableLanguages(List<MobileConfigLanguageModel> languages) {
        // A non-null list is stored as the same reference, not a copy, so later changes the caller
        // makes to it show up here.
        this.changeableLanguages = languages == null ? new ArrayList<>() : languages;
    }

    /**
     * Applies the language to the app's resources; AppUtils.getUserChangedLang returns it from now on.
     */
    public void changeAppLanguage(String langCode) {
        // Built from a language code only, so for example "vi" gives a locale with no country
        // part.
        Locale locale = new Locale(langCode);
        // Changes the JVM-wide default, which any formatting that relies on the default locale
        // picks up.
        Locale.setDefault(locale);
        // Copies the current configuration, so only the locale changes and every other setting
        // keeps its value.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        // Only the application's own Resources object is updated here.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}

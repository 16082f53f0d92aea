package com.renrato.gosell.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import java.util.Locale;

/**
 * App-wide helpers: the session user, the language, the network, the keyboard and sizes.
 */
public class AppUtils {

    /**
     * The session user the splash screen or the sign-in cached; null before the first start.
     */
    public static GoSellUser getGoSellUserCache() {
        return (GoSellUser) GoSellCacheHelper.getSocialCache()
                .getObjectFromSharePreferenceSync(GoSellUser.class.getName(), GoSellUser.class);
    }

    /**
     * The language of the app: the user's choice, else the device's.
     */
    public static String getUserChangedLang() {
        GoSellUser user = getGoSellUserCache();
        if (user != null && !StringUtils.isEmpty(user.getLangKey())) {
            return user.getLangKey();
        }
        return Locale.getDefault().getLanguage();
    }

    public static int dpToPixel(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static String getString(int resId) {
        return GoSellApplication.getInstance().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return GoSellApplication.getInstance().getString(resId, args);
    }

    /**
     * Addresses are in the store's own country (city, district and ward) when the user's is Vietnam.
     */
    public static boolean isInCountry() {
        GoSellUser user = getGoSellUserCache();
        return user == null || StringUtils.isEmpty(user.getCountryCode()) || "VN".equalsIgnoreCase(user.getCountryCode());
    }

    /**
     * True when no screen of the app is alive, so a notification must start it from the splash.
     */
    public static boolean isAppForeclosed(Context context) {
        return ((GoSellApplication) context.getApplicationContext()).getAliveActivityCount() == 0;
    }

    public static boolean isHasNewThemeEngine() {
        return !StringUtils.isEmpty(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl());
    }

    public static String getAppVersion() {
        try {
            Context context = GoSellApplication.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

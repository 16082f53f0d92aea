package com.renrato.gosell.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;

/**
 * The account tests' steps: the app opened on its account tab, Mai signed in, taps and texts.
 */
abstract class AccountTestBase extends ShopTest {

    /** Starts the app and taps the account tab. */
    static MainActivity openAccountTab() throws InterruptedException {
        MainActivity main = (MainActivity) startApp();
        main.findViewById(R.id.main_tab_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Mai as a sign-in on this device earlier left her: the session user of the next start. */
    static void signedInAsMai() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", "mai@example.com");
        body.addProperty("password", "secret123");
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(GoSellApi.getSocialService()
                .loginEmail(RequestBody.create(MediaType.parse("application/json"), body.toString())).blockingGet().body());
    }

    /** Taps the view and opens the screen the tap started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tapAndOpen(Activity activity, int viewId, Class<T> screen) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static boolean visible(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }
}

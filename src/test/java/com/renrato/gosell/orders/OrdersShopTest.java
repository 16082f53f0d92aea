/*
 * Base class for the order tests. It signs in the seeded user by writing a user object into the
 * social cache, and it offers two helpers: one follows the activity the application started last,
 * the other collects the texts a screen shows. openStarted waits for a started intent, checks that
 * it names the expected class, and builds that activity with full setup, so a test can follow a
 * click or a notification into the screen it opens.
 */
package com.renrato.gosell.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Tests of the orders area: the seeded user Mai (id 11) is signed in; the screen is tall enough
 * for a whole order.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class OrdersShopTest extends ShopTest {

    /**
     * The write is synchronous, so the user is already in the cache before startApp or any screen
     * reads it.
     */
    protected static void signInAsMai() {
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(new Gson().fromJson(
                "{\"id\":11,\"logged\":true,\"accessToken\":\"token-mai\",\"langKey\":\"en\"}", GoSellUser.class));
    }

    /** The activity the app started last, created and shown. */
    protected static <T extends Activity> T openStarted(Class<T> type) throws InterruptedException {
        // The peek leaves the intent in place. getNextStartedActivity below then removes it, so
        // each started intent is consumed once.
        waitFor(() -> shadowOf(GoSellApplication.getInstance()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(GoSellApplication.getInstance()).getNextStartedActivity();
        // If a different activity was started, the test fails with that activity's class name
        // instead of building the wrong screen.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts the screen shows. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starts from the decor view, so texts outside the content view, such as the action bar
        // title, are included.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped with its whole subtree, so texts inside hidden
        // containers never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds no empty strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the list keeps on-screen order, which
            // indexOf comparisons in OrderHistoryTest rely on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

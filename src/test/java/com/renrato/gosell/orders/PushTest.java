/*
 * Exercises push handling end to end. GoSellFirebaseMessagingService, built under Robolectric,
 * receives new tokens and messages. Taps are simulated by sending HandlerClickNotification a
 * broadcast with the payload as a HashMap under "NotificationData". Token tests read the
 * "sp_cache" preferences, where a token that failed to register is kept under
 * "registerDeviceTokenFail", and check the fake shop server's state. Tap tests take each started
 * intent with nextStarted and check the screen and extras it names. When the app has not been
 * started, a tap goes through SplashScreenActivity first.
 */
package com.renrato.gosell.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.GoSellFirebaseMessagingService;
import com.renrato.gosell.fcm.HandlerClickNotification;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.category_details.MarketCategoryLevel2Activity;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.ServerState;

public class PushTest extends OrdersShopTest {

    private static GoSellFirebaseMessagingService service() {
        // Each call builds and creates a fresh service instance.
        return Robolectric.buildService(GoSellFirebaseMessagingService.class).create().get();
    }

    private static SharedPreferences spCache() {
        // Read directly by file name, to see what the token handling left behind.
        return GoSellApplication.getInstance().getSharedPreferences("sp_cache", Context.MODE_PRIVATE);
    }

    /** Taps a notification carrying the data: the broadcast its tap sends. */
    private static void tap(String... keyValues) {
        HashMap<String, String> data = new HashMap<>();
        // Arguments are key, value pairs. An odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        GoSellApplication app = GoSellApplication.getInstance();
        // An explicit intent to the receiver class, the same broadcast a notification's tap sends.
        app.sendBroadcast(new Intent(app, HandlerClickNotification.class).putExtra("NotificationData", data));
    }

    private static Intent nextStarted() throws InterruptedException {
        // Polls because the started intent may not be recorded yet when the tap returns. Unlike
        // openStarted, this does not build the activity, so tests can check intents alone.
        waitFor(() -> shadowOf(GoSellApplication.getInstance()).peekNextStartedActivity() != null);
        return shadowOf(GoSellApplication.getInstance()).getNextStartedActivity();
    }

    private static boolean isTabShown(MainActivity main, int index) {
        BottomNavigationView navigation = main.findViewById(R.id.activity_main_bottom_navigation);
        // A tab counts as shown when the menu item at that index is the selected item.
        return navigation.getMenu().getItem(index).getItemId() == navigation.getSelectedItemId();
    }

    @Test
    public void aNewTokenIsRegisteredForTheSignedInUser() throws Exception {
        signInAsMai();
        startApp();
        // A stale failed token is stored first, so its removal shows that the new token
        // registered.
        spCache().edit().putString("registerDeviceTokenFail", "old").commit();
        service().onNewToken("abc");
        waitFor(() -> !spCache().contains("registerDeviceTokenFail"));
        assertTrue(spCache().contains(ArrayList.class.getName()));

        // The server holds the token for Mai and the store.
        String receivers = ServerState.data(server).get("receivers").toString();
        // The server holds the token with an ANDROID_ prefix, platform ANDROID and user id 11.
        assertTrue(receivers, receivers.contains("\"deviceToken\":\"ANDROID_abc\",\"platform\":\"ANDROID\",\"userId\":11"));
    }

    @Test
    public void aGuestRegistersNothingAndOfflineKeepsTheToken() throws Exception {
        startApp();
        service().onNewToken("guest-token");
        // A guest registers nothing and records no failure.
        assertFalse(spCache().contains("registerDeviceTokenFail"));

        signInAsMai();
        // With no active network, registration fails and the raw token, without the prefix, is
        // kept under the failure key.
        shadowOf((ConnectivityManager) GoSellApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        service().onNewToken("abc");
        assertEquals("abc", spCache().getString("registerDeviceTokenFail", null));
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheOrder() throws Exception {
        signInAsMai();
        startApp();
        NotificationManager manager = (NotificationManager) GoSellApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with no data shows no notification.
        service().onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").build());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service().onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com")
                .addData("title", "Your order is on its way").addData("message", "Order #7002 was shipped")
                .addData("type", "NOTI_ORDER_SHIPPED").addData("orderId", "7002").addData("notificationId", "55").build());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // A message with title, message, type and orderId shows exactly one notification, titled
        // from its data.
        assertEquals(1, shown.size());
        assertEquals("Your order is on its way", shadowOf(shown.get(0)).getContentTitle());
        // Sending the content intent works like a user's tap and ends in the detail of order 7002.
        shown.get(0).contentIntent.send();
        OrderHistoryDetailActivity detail = openStarted(OrderHistoryDetailActivity.class);
        waitFor(() -> texts(detail).contains("Ahamove is delivering your order."));
    }

    @Test
    public void aTapOpensTheScreenItsPayloadNames() throws Exception {
        signInAsMai();
        MainActivity main = (MainActivity) startApp();

        // A CATEGORY payload with categoryType PRODUCT opens the level-2 category screen for
        // category 2, which lists 8 rows.
        tap("type", "CATEGORY", "categoryType", "PRODUCT", "value", "2");
        MarketCategoryLevel2Activity category = openStarted(MarketCategoryLevel2Activity.class);
        waitFor(() -> ((RecyclerView) category.findViewById(R.id.activity_market_category_level2_rv)).getAdapter().getItemCount() == 8);
        assertTrue(texts(category).contains("Cakes"));
        assertTrue(texts(category).contains("Mooncake"));

        // HOME_PRODUCT starts MainActivity again, and the running main instance switches to the
        // product tab.
        tap("type", "HOME_PRODUCT");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(isTabShown(main, MainActivity.TAB_PRODUCT_INDEX));

        // A payload with only liveId brings MainActivity back on the home tab.
        tap("liveId", "9");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(isTabShown(main, MainActivity.TAB_HOME_INDEX));

        // data_link_to PRODUCT opens a product, passing data_link_to_value as the Detail_ItemId
        // long extra.
        tap("title", "Jasmine", "data_link_to", "PRODUCT", "data_link_to_value", "101");
        assertEquals(101, nextStarted().getLongExtra("Detail_ItemId", 0));

        // A bookingId becomes the BOOKING_ID long extra.
        tap("title", "Booking", "bookingId", "77");
        assertEquals(77, nextStarted().getLongExtra("BOOKING_ID", 0));

        tap("type", "SOMETHING_NEW");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a tap whose broadcast carries no payload opens the main screen too
        GoSellApplication app = GoSellApplication.getInstance();
        // Here the title goes as a direct extra, not inside NotificationData.
        app.sendBroadcast(new Intent(app, HandlerClickNotification.class).putExtra("title", "Hello"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTapAfterTheScreenThatOpenedAProductClosedOpensFromTheApp() throws Exception {
        signInAsMai();
        startApp();
        tap("type", "CATEGORY", "categoryType", "PRODUCT", "value", "2");
        // The category screen is built from the tapped intent and kept alive, so a product opened
        // from it names that screen in From.
        ActivityController<MarketCategoryLevel2Activity> category = Robolectric.buildActivity(MarketCategoryLevel2Activity.class, nextStarted()).setup();
        RecyclerView products = category.get().findViewById(R.id.activity_market_category_level2_rv);
        waitFor(() -> products.getChildCount() > 0);
        products.getChildAt(0).performClick();
        assertEquals(MarketCategoryLevel2Activity.class.toString(), nextStarted().getStringExtra("From"));
        // Destroying the category screen means a later product tap must not name it as its origin.
        category.pause().stop().destroy();

        tap("title", "Jasmine", "data_link_to", "PRODUCT", "data_link_to_value", "101");
        Intent product = nextStarted();
        assertEquals(101, product.getLongExtra("Detail_ItemId", 0));
        assertEquals(null, product.getStringExtra("From"));
    }

    @Test
    public void aTapWhileTheAppIsClosedStartsItAndOpensTheOrderAfterStartUp() throws Exception {
        signInAsMai();
        // No startApp here. With the app not running, the tap starts SplashScreenActivity and
        // carries the live id as a string extra.
        tap("liveId", "9");
        Intent live = nextStarted();
        assertEquals(SplashScreenActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("9", live.getStringExtra("OPEN_LIVE_STREAM"));

        tap("type", "NOTI_ORDER_NEW", "orderId", "7001");
        Intent splash = nextStarted();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        // Setting up the splash screen continues start-up: MainActivity is started first, and the
        // order detail is started after it.
        Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
        openStarted(MainActivity.class);
        OrderHistoryDetailActivity detail = openStarted(OrderHistoryDetailActivity.class);
        waitFor(() -> texts(detail).contains("To be confirmed"));
    }
}

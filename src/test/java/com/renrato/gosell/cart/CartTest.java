/*
 * Drives the shopping-cart screens under Robolectric against an in-process shop server whose JSON
 * state the tests read and edit through data(). Each test either signs Mai in through the social
 * cache or leaves a guest cart in place. It then starts the app or a cart activity with open or
 * openCart, which wait until the list shows the expected row count and a total. The row, text,
 * click and dialog helpers read views after letting the main looper run, and waitFor polls a
 * condition while moving the app clock on. Server edits made before a screen opens shape what it
 * loads. Edits made after it opens are seen only through a reload, a resume or a checkout click.
 */
package com.renrato.gosell.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ServerState;

/**
 * The product cart, from the cart tab and the cart screens, against the shop server.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class CartTest extends ShopTest {

    /** As ShopTest's, with the app's clock moving on, so that delayed steps (the cart's 100 ms and 300 ms) run. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms of real time for work on other threads, then moves the main
        // looper's clock 50 ms; 500 rounds cap the wait at about 10 s of real time and 25 s of app
        // time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so one that became true in the last
        // round still passes, and a timeout fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Writes a logged-in user (id 11, with an access token) to the social cache synchronously, so
     * it must run before startApp or a screen opens; only then does the app load this user's cart
     * instead of the one shown with nobody signed in.
     */
    static void signInAsMai() {
        GoSellUser mai = new Gson().fromJson("{\"id\":11,\"accessToken\":\"token-mai\",\"logged\":true,\"displayName\":\"Mai Nguyen\","
                + "\"phoneNumber\":\"0901111222\",\"countryCode\":\"VN\",\"locationCode\":\"VN-SG\",\"langKey\":\"en\",\"email\":\"mai@example.com\"}", GoSellUser.class);
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(mai);
    }

    /**
     * The server's live JSON state: tests edit the returned objects in place, and the server's
     * later answers reflect those edits.
     */
    static JsonObject data() {
        return ServerState.data(server);
    }

    /**
     * Linear scan of the products array by id; an id with no product throws
     * IllegalArgumentException. The returned object is the server's own, so addProperty on it
     * changes stock or price for later requests.
     */
    static JsonObject product(long id) {
        for (JsonElement product : data().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsLong() == id) {
                return product.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException();
    }

    static JsonArray maiLines() {
        // Takes Mai's cart to be the first entry of carts; tests that add a cart for user 1000
        // append it after hers, at index 1.
        return data().getAsJsonArray("carts").get(0).getAsJsonObject().getAsJsonArray("lines");
    }

    /** Opens a cart screen (the app started first) and waits for its list of rowCount rows. */
    static <T extends FragmentActivity> T openCart(Class<T> screen, Intent intent, int rowCount) throws Exception {
        return open(screen, intent, rowCount).get();
    }

    static <T extends FragmentActivity> ActivityController<T> open(Class<T> screen, Intent intent, int rowCount) throws Exception {
        // The app is started first so the application and its caches exist before the screen is
        // built.
        startApp();
        // setClass sets the intent's component to the requested screen, so callers pass intents
        // carrying only extras.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(GoSellApplication.getInstance(), screen)).setup();
        T activity = controller.get();
        // The list view and its adapter appear asynchronously, so each part is null-checked until
        // the adapter holds exactly rowCount items; this is the adapter's item count, not the
        // number of cart lines (Mai's 3 lines give 8).
        waitFor(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == rowCount);
        // The total is filled after the list, so waiting for non-empty text keeps callers from
        // reading a blank total.
        waitFor(() -> !total(activity).isEmpty());
        return controller;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.fragment_product_shopping_cart_rc_list);
    }

    static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.fragment_product_shopping_cart_tv_total)).getText().toString();
    }

    static View row(Activity activity, int position) {
        // Idling first lets the RecyclerView lay out and bind; findViewHolderForAdapterPosition
        // returns null for a position with no bound holder, and the itemView access would then
        // throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(Activity activity, int id) {
        // Advancing one second first lets the cart's delayed steps (the 100 ms and 300 ms ones)
        // finish before the click lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    static String text(View view, int id) {
        TextView text = view.findViewById(id);
        // A hidden view reads as an empty string, so stale text left in a GONE error view does not
        // match.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    static Fragment dialog(FragmentActivity activity, String tag) {
        // Dialogs are children of the fragment in shopping_cart_container, not of the activity;
        // the result is null until a dialog with that tag has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.shopping_cart_container).getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void cartTabShowsTheUsersCartWithBadgeAndTotal() throws Exception {
        signInAsMai();
        MainActivity main = (MainActivity) startApp();
        main.moveToTab(MainActivity.TAB_CART_INDEX);
        // Mai's 3 lines give 8 adapter items once the tab has loaded her cart.
        waitFor(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == 8);
        // 2 x 140,000 + 90,000 + 100,000, less the Silver member's 5%, plus VAT 10% of 280,000 and 8% of 100,000
        waitFor(() -> total(main).equals("482,500 đ"));
        // 1 point a 10,000 of each line: 28 + 9 + 10, as the checkout states them
        waitFor(() -> text(main, R.id.fragment_product_shopping_cart_tv_earning_point).equals("You will earn 47 points"));
        // Position 2 is the first of Mai's lines, and position 3 a line with a size variation.
        assertEquals("Jasmine Green Tea", text(row(main, 2), R.id.item_shopping_cart_line_tv_name));
        assertEquals("Size M", text(row(main, 3), R.id.item_shopping_cart_line_tv_model));
        BottomNavigationView navigation = main.findViewById(R.id.activity_main_bottom_navigation);
        // Mai's 3 product lines and her 2 booked services
        assertEquals(5, navigation.getBadge(navigation.getMenu().getItem(MainActivity.TAB_CART_INDEX).getItemId()).getNumber());
        assertEquals("Member discount applied", ((TextView) main.findViewById(R.id.tvDiscountDetail)).getText().toString());
        // The tab strip only shows once the cart has loaded, so it is waited for before its custom
        // view is read.
        waitFor(() -> main.findViewById(R.id.fragment_main_tab_cart_tab_container).getVisibility() == View.VISIBLE);
        TabLayout tabs = main.findViewById(R.id.fragment_main_tab_cart_tab);
        // The products tab counts Mai's 3 lines.
        assertEquals("PRODUCTS (3)", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
    }

    @Test
    public void cartTabShowsTheCustomersCartAfterASignIn() throws Exception {
        // With nobody signed in, the app shows the cart stored under user 1000, which has one line
        // and gives 4 items.
        data().getAsJsonArray("carts").add(JsonParser.parseString("{\"userId\":1000,\"lines\":[{\"id\":901,\"itemId\":103,\"modelId\":0,\"quantity\":1,\"branchId\":1}]}"));
        MainActivity main = (MainActivity) startApp();
        main.moveToTab(MainActivity.TAB_CART_INDEX);
        waitFor(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == 4);

        // The login screen is built while the main activity stays alive, so the test checks that
        // the cart tab already on screen follows the sign-in.
        LoginOrCreateAccountActivity login = Robolectric.buildActivity(LoginOrCreateAccountActivity.class, new Intent()).setup().get();
        ((TextView) login.findViewById(R.id.activity_login_edt_account)).setText("mai@example.com");
        ((TextView) login.findViewById(R.id.activity_login_edt_password)).setText("secret123");
        login.findViewById(R.id.activity_login_tv_submit).performClick();
        // After the login as Mai, the same adapter switches to her 8 items and the badge to her 5
        // entries, without the tab being reopened.
        waitFor(() -> list(main).getAdapter().getItemCount() == 8);
        BottomNavigationView navigation = main.findViewById(R.id.activity_main_bottom_navigation);
        waitFor(() -> navigation.getBadge(navigation.getMenu().getItem(MainActivity.TAB_CART_INDEX).getItemId()).getNumber() == 5);
    }

    @Test
    public void buyNowScreenChecksOnlyThatLineAndClosesAfterAnOrder() throws Exception {
        signInAsMai();
        // The buy-now extras name a branch, an item and a variation model; the screen still lists
        // all 8 items of the cart.
        Intent buyNow = new Intent().putExtra(ShoppingCartListingActivity.BUY_NOW_BRANCH_ID, 1L)
                .putExtra(ShoppingCartListingActivity.BUY_NOW_ITEM_ID, 102L).putExtra(ShoppingCartListingActivity.BUY_NOW_VARIATION_MODEL_ID, 5001L);
        ActivityController<ShoppingCartListingActivity> controller = open(ShoppingCartListingActivity.class, buyNow, 8);
        ShoppingCartListingActivity cart = controller.get();
        // Only the buy-now line is checked, so the total is 85,500 rather than the whole cart's
        // 482,500.
        waitFor(() -> total(cart).equals("85,500 đ"));

        // The checkout sets this static flag after an order; resuming the listing reads it,
        // finishes the screen and clears the flag again.
        ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = true;
        controller.pause().resume();
        assertTrue(cart.isFinishing());
        assertFalse(ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted);
    }

    @Test
    public void cartListingAppliesTheRewardCodeHandedIn() throws Exception {
        signInAsMai();
        // The From and RewardCode extras hand the code to the listing, which applies it when it
        // loads.
        CartListingActivity cart = openCart(CartListingActivity.class, new Intent().putExtra("From", 0).putExtra("RewardCode", "TEA10"), 8);
        // 470,000 less 10%, plus VAT on the undiscounted lines
        waitFor(() -> total(cart).equals("459,000 đ"));
        // 470,000 less 10% is 423,000; adding the 36,000 VAT gives 459,000, and the label names
        // the code instead of the membership.
        assertEquals("Discount code applied", ((TextView) cart.findViewById(R.id.tvDiscountDetail)).getText().toString());
    }

    @Test
    public void editingAndDeletingLinesChangesTheServerCart() throws Exception {
        signInAsMai();
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 8);
        // The plus click is sent to the server: the first stored line goes from 2 to 3, and only
        // then does the row show 3.
        row(cart, 2).findViewById(R.id.item_shopping_cart_line_btn_plus).performClick();
        waitFor(() -> maiLines().get(0).getAsJsonObject().get("quantity").getAsInt() == 3);
        waitFor(() -> text(row(cart, 2), R.id.item_shopping_cart_line_tv_quantity).equals("3"));

        // Deleting the line at position 6 leaves 2 stored lines and takes the list from 8 items to
        // 5.
        row(cart, 6).findViewById(R.id.item_shopping_cart_line_btn_delete).performClick();
        waitFor(() -> maiLines().size() == 2 && list(cart).getAdapter().getItemCount() == 5);
    }

    @Test
    public void quantityAboveTheStockIsRefusedOnItsRow() throws Exception {
        signInAsMai();
        // Stock 2 on product 101, whose line already holds 2, makes the next plus click exceed it.
        product(101).addProperty("stock", 2);
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 8);
        row(cart, 2).findViewById(R.id.item_shopping_cart_line_btn_plus).performClick();
        // The refusal shows on the row with the range 1 to the stock, and the quantity stays at 2
        // because the change is not applied.
        waitFor(() -> text(row(cart, 2), R.id.item_shopping_cart_line_tv_error).equals("Quantity must be from 1 to 2"));
        assertEquals("2", text(row(cart, 2), R.id.item_shopping_cart_line_tv_quantity));
    }

    @Test
    public void wholesaleWinsOverCouponWhichWinsOverMembership() throws Exception {
        signInAsMai();
        // A line of 5 of product 103 earns the wholesale price and adds one item to the list,
        // which now has 9.
        maiLines().add(JsonParser.parseString("{\"id\":804,\"itemId\":103,\"modelId\":0,\"quantity\":5,\"branchId\":1}"));
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 9);
        TextView label = cart.findViewById(R.id.tvDiscountDetail);
        // The added line lifts the subtotal from 470,000 to 670,000, so the 5 teas cost 200,000;
        // 10% off them is 20,000, and 650,000 plus the 36,000 VAT gives 686,000.
        waitFor(() -> label.getText().toString().equals("Wholesale price applied"));
        // While the wholesale price is in force, the coupon input group is hidden.
        assertEquals(View.GONE, cart.findViewById(R.id.fragment_product_shopping_cart_group_apply_discount_code).getVisibility());
        // 670,000 less 10% of the 5 milk teas, plus VAT
        waitFor(() -> total(cart).equals("686,000 đ"));

        // Position 4 is the added line; unchecking it removes the wholesale price, and the label
        // falls back to the member discount.
        row(cart, 4).findViewById(R.id.item_shopping_cart_line_cb_checked).performClick();
        waitFor(() -> label.getText().toString().equals("Member discount applied"));
        ((TextView) cart.findViewById(R.id.fragment_product_shopping_cart_group_apply_discount_code_input)).setText("tea10");
        // The lower-case code is accepted, and with the wholesale line unchecked the total matches
        // the 459,000 that TEA10 gives in the listing test.
        click(cart, R.id.fragment_product_shopping_cart_group_apply_discount_code_btn_apply);
        waitFor(() -> label.getText().toString().equals("Discount code applied") && total(cart).equals("459,000 đ"));
    }

    @Test
    public void aFlashSaleLineHasTheSalePriceUntilTheSaleEnds() throws Exception {
        signInAsMai();
        // Product 104 is on a running flash sale; the added line makes 9 items.
        maiLines().add(JsonParser.parseString("{\"id\":804,\"itemId\":104,\"modelId\":0,\"quantity\":1,\"branchId\":1}"));
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 9);
        // While the campaign runs, the row shows the sale price.
        assertEquals("79,000 đ", text(row(cart, 4), R.id.item_shopping_cart_line_tv_price));

        // Setting endTime to now ends the sale only on the server; the row is not reloaded, so the
        // checkout click finds the price change and opens ErrorPriceChangeDialog.
        data().getAsJsonArray("flashSaleCampaigns").get(0).getAsJsonObject().addProperty("endTime", Instant.now().toString());
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> dialog(cart, "ErrorPriceChangeDialog") != null);
    }

    @Test
    public void refusedCouponsShowTheirReason() throws Exception {
        signInAsMai();
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 8);
        TextView input = cart.findViewById(R.id.fragment_product_shopping_cart_group_apply_discount_code_input);
        TextView error = cart.findViewById(R.id.fragment_product_shopping_cart_group_apply_discount_code_label_error);
        input.setText("SUMMER");
        // SUMMER is refused as expired; the server's message appears in the error label under the
        // input.
        click(cart, R.id.fragment_product_shopping_cart_group_apply_discount_code_btn_apply);
        waitFor(() -> error.getVisibility() == View.VISIBLE && error.getText().toString().equals("Coupon code has expired"));
        input.setText("NOPE");
        // The same label is reused, so after NOPE its text changes to the invalid-code message.
        click(cart, R.id.fragment_product_shopping_cart_group_apply_discount_code_btn_apply);
        waitFor(() -> error.getText().toString().equals("Coupon code is not valid"));
    }

    @Test
    public void checkoutOpensTheCheckoutScreenWithTheSession() throws Exception {
        signInAsMai();
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 8);
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        // The checkout screen is started asynchronously once the server answers, so the started
        // intent is polled for.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShoppingCartCheckoutActivity.class.getName(), started.getComponent().getClassName());
        CheckoutResponseModel session = started.getParcelableExtra("PARAMS_CHECKOUT_RESPONSE");
        // The session is parceled under PARAMS_CHECKOUT_RESPONSE, and Mai's lines make 2 order
        // groups.
        assertEquals(2, session.getOrderGroups().size());
        // 470,000 less the 5% member discount (23,500) is 446,500; VAT of 28,000 on the 280,000
        // and 8,000 on the 100,000 adds 36,000, giving the 482,500 the cart shows.
        assertEquals(446500 + 36000, session.getTotalPrice(), 0.001);
    }

    @Test
    public void checkoutErrorsReachTheRowsDialogsAndToasts() throws Exception {
        signInAsMai();
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 8);
        // Stock is cut to 1 after the cart has loaded, so only the checkout finds the shortage for
        // the line of 2, and it reports it on row 2.
        product(101).addProperty("stock", 1);
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> text(row(cart, 2), R.id.item_shopping_cart_line_tv_error).equals("Only 1 left in stock"));

        // Stock is restored so that the next attempt fails only on product 109's changed price.
        product(101).addProperty("stock", 50);
        product(109).addProperty("newPrice", 95000);
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> dialog(cart, "ErrorPriceChangeDialog") != null);

        // With the price restored the checkout opens a session and starts the checkout screen; a
        // second click while that session stands is refused with a toast.
        product(109).addProperty("newPrice", 100000);
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> "Your cart is being checked out elsewhere. Please try again.".equals(ShadowToast.getTextOfLatestToast()));

        // With no payment options, and with checkouts emptied so the session opened above is gone,
        // the next checkout ends in HasNoPaymentMethodDialog.
        data().add("productPaymentOptions", new JsonArray());
        data().add("checkouts", new JsonArray());
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> dialog(cart, "HasNoPaymentMethodDialog") != null);
    }

    @Test
    public void guestIsAskedToLogInWhenTheStoreWantsAnAccount() throws Exception {
        // With allowCheckoutWithoutAccount false, a checkout with nobody signed in asks for an
        // account instead of opening a session.
        data().getAsJsonObject("store").getAsJsonObject("info").addProperty("allowCheckoutWithoutAccount", false);
        data().getAsJsonArray("carts").add(JsonParser.parseString("{\"userId\":1000,\"lines\":[{\"id\":901,\"itemId\":103,\"modelId\":0,\"quantity\":1,\"branchId\":1}]}"));
        ActivityController<ShoppingCartListingActivity> controller = open(ShoppingCartListingActivity.class, new Intent(), 4);
        ShoppingCartListingActivity cart = controller.get();
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        // The dialog's view is created after the fragment is added, so both are waited for before
        // its button is clicked.
        waitFor(() -> dialog(cart, "AskForLoginOrCreateNewAccountDialogFragment") != null
                && dialog(cart, "AskForLoginOrCreateNewAccountDialogFragment").getView() != null);
        dialog(cart, "AskForLoginOrCreateNewAccountDialogFragment").getView().findViewById(R.id.dialog_ask_for_login_btn_login).performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginOrCreateAccountActivity.class.getName(), login.getComponent().getClassName());
        // screen_type 0 and isLoginFromGuestShoppingCart record that the login came from the guest
        // cart.
        assertEquals(0, login.getIntExtra("screen_type", -1));
        assertTrue(cart.isLoginFromGuestShoppingCart());

        // carts[1] is the cart added above for user 1000; a line added there shows only after
        // pause and resume reload the list, giving 5 items.
        data().getAsJsonArray("carts").get(1).getAsJsonObject().getAsJsonArray("lines")
                .add(JsonParser.parseString("{\"id\":902,\"itemId\":104,\"modelId\":0,\"quantity\":1,\"branchId\":1}"));
        controller.pause().resume();
        waitFor(() -> list(cart).getAdapter().getItemCount() == 5);
    }

    @Test
    public void pullToRefreshReloadsAndAnUnreachableServerOfflineShowsTheRetryPanel() throws Exception {
        signInAsMai();
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 8);
        // Mai's third line is removed, then the container fragment's onRefresh is called directly,
        // as a pull would call it, reloading to 5 items.
        maiLines().remove(2);
        ((SwipeRefreshLayout.OnRefreshListener) cart.getSupportFragmentManager().findFragmentById(R.id.shopping_cart_container)).onRefresh();
        waitFor(() -> list(cart).getAdapter().getItemCount() == 5);

        // With no active network and the store id changed to 99, the refresh fails and the
        // no-internet panel is shown.
        shadowOf((ConnectivityManager) cart.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        data().getAsJsonObject("store").addProperty("id", 99);
        ((SwipeRefreshLayout.OnRefreshListener) cart.getSupportFragmentManager().findFragmentById(R.id.shopping_cart_container)).onRefresh();
        waitFor(() -> cart.findViewById(R.id.fragment_product_shopping_cart_no_internet_connection_view).getVisibility() == View.VISIBLE);
    }
}

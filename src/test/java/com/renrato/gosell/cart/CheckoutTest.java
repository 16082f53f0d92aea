/*
 * Drives the checkout flow under Robolectric. openCheckout signs Mai in, checks out her cart and
 * builds ShoppingCartCheckoutActivity from the intent the cart started. pick and toDeliveryPlans
 * then fill the payment page's address and payment method and move on to the delivery plans. Field
 * views are found by resource names built from PAGE, and field and errorShown read the text or
 * error inside the select-list or edit-text widget. Outcomes are checked in the shop server's JSON
 * through data(): the session is the first entry of checkouts, and ordersWithStatus counts its
 * orders. Card payments are replayed by fetching the page the payment view loaded and following
 * its link.
 */
package com.renrato.gosell.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.renrato.gosell.cart.CartTest.click;
import static com.renrato.gosell.cart.CartTest.data;
import static com.renrato.gosell.cart.CartTest.maiLines;
import static com.renrato.gosell.cart.CartTest.openCart;
import static com.renrato.gosell.cart.CartTest.signInAsMai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.select_city.SelectCityDialogFragment;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.OnlinePaymentFailedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemDeleted;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemOutOfStock;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemQuantityInvalid;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.ShoppingCartRestErrorExtractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The product checkout, from the cart's Checkout button to the completed or failed order.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class CheckoutTest extends ShopTest {
    /**
     * Prefix of the payment page's view names; id() appends a field name such as city or
     * chkbox_cod.
     */
    private static final String PAGE = "fragment_page_shopping_cart_payment_method_";

    /**
     * Delegates to CartTest's version, so every wait here also moves the main looper's clock on,
     * which the delayed steps need.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        CartTest.waitFor(condition);
    }

    /** Mai's cart checked out; the checkout screen opened with its session. */
    private static ActivityController<ShoppingCartCheckoutActivity> openCheckout() throws Exception {
        signInAsMai();
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 8);
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ActivityController<ShoppingCartCheckoutActivity> checkout = Robolectric.buildActivity(ShoppingCartCheckoutActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup();
        // The city is filled from Mai's profile once the page has loaded, so it serves as the sign
        // that the screen is ready.
        waitFor(() -> field(checkout.get(), "city").equals("Ho Chi Minh City"));
        return checkout;
    }

    private static String field(Activity activity, String name) {
        View field = activity.findViewById(id(name));
        // A select list keeps its text in a different child view than an edit-text field, so the
        // widget type decides which child id is read.
        TextView text = field.findViewById(field instanceof com.renrato.gosell.ui.widget.BeecowSelectList
                ? R.id.beecow_select_list_tv_text : R.id.beecow_edit_text_view_edt);
        return text.getText().toString();
    }

    private static boolean errorShown(Activity activity, String name) {
        View field = activity.findViewById(id(name));
        // The same choice as in field(), made for the error label.
        View error = field.findViewById(field instanceof com.renrato.gosell.ui.widget.BeecowSelectList
                ? R.id.beecow_select_list_tv_error : R.id.beecow_edit_text_view_tv_error);
        return error.getVisibility() == View.VISIBLE;
    }

    private static int id(String name) {
        // Resolves the view id at run time from its name within the app package.
        return com.renrato.gosell.GoSellApplication.getInstance().getResources().getIdentifier(PAGE + name, "id", "com.renrato.gosell");
    }

    /** Picks the named entry in the city, district or ward picker the field opens. */
    private static void pick(ShoppingCartCheckoutActivity checkout, String field, String name) throws Exception {
        // Clicking the field opens the picker as a child of the payment page fragment, so that
        // page is looked up among the activity's fragments.
        checkout.findViewById(id(field)).performClick();
        Fragment page = null;
        for (Fragment fragment : checkout.getSupportFragmentManager().getFragments()) {
            // Keeps the last PagePaymentMethodFragment in the list; copying it to paymentPage
            // gives the lambdas an effectively final reference.
            page = fragment instanceof PagePaymentMethodFragment ? fragment : page;
        }
        Fragment paymentPage = page;
        waitFor(() -> paymentPage.getChildFragmentManager().findFragmentByTag("SelectCityDialogFragment") != null);
        SelectCityDialogFragment dialog = (SelectCityDialogFragment) paymentPage.getChildFragmentManager().findFragmentByTag("SelectCityDialogFragment");
        RecyclerView list = dialog.getView().findViewById(R.id.fragment_list_city_recycler_view);
        // Waits until the list is filled and its first row bound, since rows with no bound view
        // holder cannot be clicked.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        // Every row whose text matches is clicked, and rows are TextViews; a position with no
        // bound holder would throw here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        // The pick counts as done only when the field shows the name and the picker has been
        // dismissed.
        waitFor(() -> field(checkout, field).equals(name)
                && paymentPage.getChildFragmentManager().findFragmentByTag("SelectCityDialogFragment") == null);
    }

    /** Fills the address, takes the payment method and goes to the delivery plans. */
    private static void toDeliveryPlans(ShoppingCartCheckoutActivity checkout, String payment) throws Exception {
        // 512,500 is Mai's 482,500 plus the default plan's fee; the 40,000 plan picked later gives
        // 522,500, so the default fee is 30,000.
        toDeliveryPlans(checkout, payment, "512,500 đ");
    }

    private static void toDeliveryPlans(ShoppingCartCheckoutActivity checkout, String payment, String total) throws Exception {
        pick(checkout, "district", "District 1");
        pick(checkout, "ward", "Ben Nghe");
        ((TextView) checkout.findViewById(id("address")).findViewById(R.id.beecow_edit_text_view_edt)).setText("12 Le Loi");
        ((RadioButton) checkout.findViewById(id("chkbox_" + payment))).setChecked(true);
        // Next, with address and payment method filled, moves to the delivery plans, which updates
        // the total.
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        waitFor(() -> total(checkout).equals(total));
    }

    private static String total(Activity checkout) {
        return ((TextView) checkout.findViewById(R.id.activity_shopping_cart_checkout_tv_total)).getText().toString();
    }

    private static JsonObject session() {
        // Each test opens one session, so the first entry of checkouts is it.
        return data().getAsJsonArray("checkouts").get(0).getAsJsonObject();
    }

    /** The orders of this checkout's session in the status. */
    private static int ordersWithStatus(String status) {
        int count = 0;
        for (JsonElement order : data().getAsJsonArray("orders")) {
            // An order counts when its status matches and its bcOrderGroupId equals the session's
            // id, compared as JSON values.
            count += order.getAsJsonObject().get("status").getAsString().equals(status)
                    && order.getAsJsonObject().get("bcOrderGroupId").equals(session().get("id")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void checkoutIsPrefilledAndLeavingItCancelsTheSession() throws Exception {
        ActivityController<ShoppingCartCheckoutActivity> controller = openCheckout();
        ShoppingCartCheckoutActivity checkout = controller.get();
        // The form is prefilled from the signed-in user; bank transfer is preselected, zalo_pay is
        // listed but disabled, and no delivery fee is in the total yet.
        assertEquals("Mai Nguyen", field(checkout, "input_name"));
        assertEquals("0901111222", field(checkout, "input_phone"));
        assertTrue(((RadioButton) checkout.findViewById(id("chkbox_bank_transfer"))).isChecked());
        assertFalse(checkout.findViewById(id("chkbox_zalo_pay")).isEnabled());
        assertEquals("482,500 đ", total(checkout));

        // Back finishes the screen at once, while the session's cancellation reaches the server
        // asynchronously.
        checkout.onBackPressed();
        assertTrue(checkout.isFinishing());
        waitFor(() -> session().get("status").getAsString().equals("CANCELLED"));
    }

    @Test
    public void aSavedAddressWithoutACityKeepsTheProfilesCity() throws Exception {
        // A saved delivery address with no city supplies the address, while the city still comes
        // from the profile, as openCheckout's wait for Ho Chi Minh City shows.
        data().getAsJsonArray("users").get(0).getAsJsonObject().add("lastDeliveryInfo", JsonParser.parseString(
                "{\"contactName\":\"Mai Nguyen\",\"phoneNumber\":\"0901111222\",\"address\":\"12 Le Loi\"}"));
        ShoppingCartCheckoutActivity checkout = openCheckout().get();
        assertEquals("12 Le Loi", field(checkout, "address"));
    }

    @Test
    public void missingOrInvalidFieldsShowTheirErrors() throws Exception {
        ShoppingCartCheckoutActivity checkout = openCheckout().get();
        ((TextView) checkout.findViewById(id("input_name")).findViewById(R.id.beecow_edit_text_view_edt)).setText("");
        ((TextView) checkout.findViewById(id("input_phone")).findViewById(R.id.beecow_edit_text_view_edt)).setText("12ab");
        // An empty name, a non-numeric phone and the unfilled address, district and ward each show
        // an error; the profile's city is valid.
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        for (String name : new String[]{"input_name", "input_phone", "address", "district", "ward"}) {
            assertTrue(name, errorShown(checkout, name));
        }
        assertFalse(errorShown(checkout, "city"));
        // No deliveryInfo on the session shows that the invalid form was never sent.
        assertFalse(session().has("deliveryInfo"));
    }

    @Test
    public void guestWithoutAnAddressPicksItsCityToo() throws Exception {
        // Locale.setDefault is JVM-wide, so the device locale is restored in finally, even when
        // the guest flow fails.
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("vi", "VN"));
        try {
            guestChecksOut();
        } finally {
            Locale.setDefault(device);
        }
    }

    private static void guestChecksOut() throws Exception {
        // A one-line cart for user 1000, shown when nobody is signed in, gives 4 items.
        data().getAsJsonArray("carts").add(JsonParser.parseString("{\"userId\":1000,\"lines\":[{\"id\":901,\"itemId\":103,\"modelId\":0,\"quantity\":1,\"branchId\":1}]}"));
        ShoppingCartListingActivity cart = openCart(ShoppingCartListingActivity.class, new Intent(), 4);
        click(cart, R.id.fragment_product_shopping_cart_btn_checkout);
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ShoppingCartCheckoutActivity checkout = Robolectric.buildActivity(ShoppingCartCheckoutActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // With no saved address the city starts empty and must be picked before the district and
        // ward.
        assertEquals("", field(checkout, "city"));
        pick(checkout, "city", "Ho Chi Minh City");
        ((TextView) checkout.findViewById(id("input_name")).findViewById(R.id.beecow_edit_text_view_edt)).setText("Lan");
        ((TextView) checkout.findViewById(id("input_phone")).findViewById(R.id.beecow_edit_text_view_edt)).setText("0903333444");
        // The single line, paid cash on delivery with the default plan, totals 55,000.
        toDeliveryPlans(checkout, "cod", "55,000 đ");
    }

    @Test
    public void choosingADeliveryPlanUpdatesTheFeeAndTheSummary() throws Exception {
        // a plan with no delivery time, as a post service's
        data().getAsJsonArray("deliveryPlans").add(JsonParser.parseString("{\"deliveryServiceId\":5,\"providerName\":\"vnpost\",\"serviceName\":\"ECONOMY\",\"fee\":20000}"));
        // The added plan has no delivery time; the last assertions check that it renders as empty
        // text.
        ShoppingCartCheckoutActivity checkout = openCheckout().get();
        toDeliveryPlans(checkout, "cod");
        // The ward picked by name reaches the server as its code in the session's deliveryInfo.
        assertEquals("VN-SG-D1-BN", session().getAsJsonObject("deliveryInfo").get("wardCode").getAsString());
        RecyclerView firstGroupPlans = (RecyclerView) ((android.view.ViewGroup) checkout.findViewById(
                R.id.fragment_page_shopping_cart_delivery_method_groups)).getChildAt(1);
        // Child 1 of the groups container is the first group's plan list; the added post plan
        // makes 4 plans.
        assertEquals(4, firstGroupPlans.getAdapter().getItemCount());
        // Position 1 is the 40,000 plan: the total moves from 512,500 to 522,500, and the summary
        // shows the fee.
        firstGroupPlans.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> total(checkout).equals("522,500 đ"));
        assertEquals("40,000 đ", ((TextView) checkout.findViewById(R.id.layout_order_summary_view_tv_shipping_fee)).getText().toString());
        // the rows bound again after the pick: the post plan's row shows its own provider
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Position 3 is the added plan: it shows its providerName, and the missing delivery time
        // leaves the plan text empty.
        View post = firstGroupPlans.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("vnpost", ((TextView) post.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_name)).getText().toString());
        assertEquals("", ((TextView) post.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_text)).getText().toString());
    }

    @Test
    public void bankTransferPlacesTheOrdersWithTheBankDetails() throws Exception {
        ShoppingCartCheckoutActivity checkout = openCheckout().get();
        toDeliveryPlans(checkout, "bank_transfer");
        // Two more presses of next-or-confirm go past the delivery plans and place the orders.
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals(OrderCompletedActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        // Both order groups are placed as ORDERED, the cart is emptied, the listing is told to
        // close through the static flag, and the completed screen's newest entry holds the store's
        // bank account.
        assertEquals(2, ordersWithStatus("ORDERED"));
        assertEquals(0, maiLines().size());
        assertTrue(ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted);
        assertEquals("0071000123456", OrderCompletedActivity.mData.get(OrderCompletedActivity.mData.size() - 1).getStoreBankAccount().getAccountNumber());
    }

    @Test
    public void aFlashSaleLineIsChargedItsSalePriceAndCountedSold() throws Exception {
        // today's Mooncake sale, sold out in the data, has one left
        JsonObject mooncakeSale = data().getAsJsonArray("flashSaleCampaigns").get(0).getAsJsonObject().getAsJsonArray("items").get(2).getAsJsonObject();
        mooncakeSale.addProperty("soldStock", 9);
        ShoppingCartCheckoutActivity checkout = openCheckout().get();
        // With the sale price the total is 491,900 instead of 512,500.
        toDeliveryPlans(checkout, "cod", "491,900 đ");
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        waitFor(() -> ordersWithStatus("ORDERED") == 2);
        // The placed order adds 1 to the sale's soldStock, taking it from 9 to 10.
        assertEquals(10, mooncakeSale.get("soldStock").getAsLong());
    }

    /** Confirms a card payment and goes through the gateway's page as the payment view does. */
    private static ActivityController<ShoppingCartCheckoutActivity> payByCard(boolean paidAtTheBank) throws Exception {
        ActivityController<ShoppingCartCheckoutActivity> controller = openCheckout();
        ShoppingCartCheckoutActivity checkout = controller.get();
        toDeliveryPlans(checkout, "credit");
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        click(checkout, R.id.activity_shopping_cart_checkout_btn_next_or_confirm);
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // The started intent carries the gateway URL for WebViewVnPayActivity.
        Intent pay = shadowOf(checkout).getNextStartedActivity();
        if (paidAtTheBank) {
            // Marking the transaction PAID before the payment view opens makes the result page
            // report a payment.
            data().getAsJsonArray("paymentTransactions").get(0).getAsJsonObject().addProperty("status", "PAID");
        }
        WebViewVnPayActivity payment = Robolectric.buildActivity(WebViewVnPayActivity.class, pay).setup().get();
        WebView webView = payment.findViewById(R.id.activity_payment_webview_main);
        String page;
        // The URL the view loaded is fetched straight from the test server and read whole, because
        // the \A delimiter matches only at the input's start.
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // The page's first href is its return link; handing it to the view's WebViewClient ends
        // the payment view as a tap on that link would.
        Matcher result = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(result.find());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, result.group(1));
        assertTrue(payment.isFinishing());
        // receiveResult delivers the payment view's result code and intent to the checkout, the
        // way an activity result arrives.
        shadowOf(checkout).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return controller;
    }

    @Test
    public void unpaidCardPaymentShowsTheFailedOrderAndCancelsIt() throws Exception {
        ShoppingCartCheckoutActivity checkout = payByCard(false).get();
        Intent failed = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OnlinePaymentFailedActivity.class.getName(), failed.getComponent().getClassName());
        // The unpaid result cancels the session and both its orders on the server, while Mai's 3
        // lines stay in the cart.
        waitFor(() -> session().get("status").getAsString().equals("CANCELLED") && ordersWithStatus("CANCELLED") == 2);
        assertEquals(3, maiLines().size());

        OnlinePaymentFailedActivity screen = Robolectric.buildActivity(OnlinePaymentFailedActivity.class, failed).setup().get();
        // The failed-order screen is built from the intent the checkout started and lists 5 items.
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.activity_shopping_cart_online_payment_failed_rc_list)).getAdapter().getItemCount());
        // Back to home starts MainActivity and sets the flag that makes the cart listing close.
        click(screen, R.id.activity_shopping_cart_online_payment_failed_btn_back_to_home);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted);
    }

    @Test
    public void cardPaymentHeldPaidByTheGatewayCompletesTheOrder() throws Exception {
        ShoppingCartCheckoutActivity checkout = payByCard(true).get();
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        assertEquals(OrderCompletedActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ordersWithStatus("ORDERED"));
        JsonArray orders = data().getAsJsonArray("orders");
        // The newest stored order is the one marked paid by the gateway's result.
        assertTrue(orders.get(orders.size() - 1).getAsJsonObject().get("paid").getAsBoolean());
    }

    @Test
    public void paymentResultCodesEndThePaymentView() throws Exception {
        startApp();
        // The gateway's result URL; the appended response code decides success, 00 succeeding and
        // 24 not, while both end the view with RESULT_OK.
        String result = "http://127.0.0.1/orderservices2/api/payment/result/vnp?vnp_TxnRef=1";
        for (String[] answer : new String[][]{{"&vnp_ResponseCode=00", "true"}, {"&vnp_ResponseCode=24", "false"}}) {
            WebViewVnPayActivity payment = Robolectric.buildActivity(WebViewVnPayActivity.class,
                    new Intent().putExtra("WebviewUrl", "http://127.0.0.1/pay")).setup().get();
            WebView webView = payment.findViewById(R.id.activity_payment_webview_main);
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, result + answer[0]);
            assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
            assertEquals(Boolean.parseBoolean(answer[1]), shadowOf(payment).getResultIntent()
                    .getBooleanExtra(WebViewVnPayActivity.RESULT_PARAM_IS_VN_PAY_SUCCESS, false));
        }
    }

    @Test
    public void errorBodiesMapToTheirCheckoutErrors() throws Exception {
        startApp();
        // Item params shared by the three errors; each error's branchId comes from them.
        String item = "\"itemId\":101,\"modelId\":0,\"branchId\":1";
        // An error.order.checkout body lists item errors, and each maps by its message to one
        // CheckoutError subclass, kept in the same order.
        List<CheckoutError> errors = new ShoppingCartRestErrorExtractor(new RestError(400, "{\"message\":\"error.order.checkout\",\"params\":{\"itemErrors\":["
                + "{\"message\":\"error.item.outOfStock\",\"params\":{" + item + ",\"remainingQuantity\":1,\"quantity\":2}},"
                + "{\"message\":\"error.item.deleted\",\"params\":{" + item + ",\"deleted\":true}},"
                + "{\"message\":\"error.shopCartItem.quantity.invalid\",\"params\":{" + item + ",\"quantity\":9,\"minQuantity\":1,\"maxQuantity\":5}}]}}"))
                .getCheckoutErrors();
        assertEquals(3, errors.size());
        assertEquals(1, ((CheckoutErrorItemOutOfStock) errors.get(0)).getRemainingQuantity());
        assertTrue(((CheckoutErrorItemDeleted) errors.get(1)).isDeleted());
        assertEquals(5, ((CheckoutErrorItemQuantityInvalid) errors.get(2)).maxQuantity);
        assertEquals(1, errors.get(0).getBranchId());

        // A flash-sale price change yields no item errors and keeps its message key for the
        // caller.
        RestError priceChange = new RestError(400, "{\"message\":\"error.order.flashSale.priceChange\"}");
        assertTrue(new ShoppingCartRestErrorExtractor(priceChange).getCheckoutErrors().isEmpty());
        assertEquals("error.order.flashSale.priceChange", priceChange.getMessage());
        RestError readable = new RestError(400, "{\"message\":\"Coupon code is not valid\"}");
        // Constructing the extractor rewrites the RestError's message: readable text stays as it
        // is.
        new ShoppingCartRestErrorExtractor(readable);
        assertEquals("Coupon code is not valid", readable.getMessage());
        RestError noParams = new RestError(403, "{\"message\":\"error.accessDenied.guestCheckout\"}");
        new ShoppingCartRestErrorExtractor(noParams);
        // A key with no params gets the generic message here, while
        // error.order.checkout.noDimension is turned into its own text.
        assertEquals("Something went wrong, please try again", noParams.getMessage());
        RestError noDimension = new RestError(400, "{\"message\":\"error.order.checkout.noDimension\",\"params\":{\"itemErrors\":[]}}");
        new ShoppingCartRestErrorExtractor(noDimension);
        assertEquals("Some products cannot be shipped", noDimension.getMessage());
    }
}

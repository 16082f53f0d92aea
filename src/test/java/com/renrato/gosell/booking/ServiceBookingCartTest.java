/*
 * Exercises the service cart screen, its coupon and checkout handling, and the booking history
 * list and detail, against the server data that BookingDesk seeds and reads. Most tests call
 * startAsMai to store a signed-in user with id 11, then openCart, which builds the cart activity
 * and waits until its rows and points line have loaded. row reaches a view inside one laid-out
 * row, and waitForTotal waits for the total text, because prices are reworked after each server
 * reply. Across the tests the expected points are one per 10,000đ of the total, for example
 * 850,000đ earns 85.
 */
package com.renrato.gosell.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation.ServiceBookingParameterConfirmationActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.payment.ServiceBookingPaymentActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartFragment;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_detail.ServiceBookingHistoryDetailActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_list.ServiceBookingHistoryListActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.utils.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.BookingDesk;

/**
 * The service cart (its stand-alone screen), its checkout, and the booking history and detail,
 * for Mai, who has two bookings in her cart and two made before.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class ServiceBookingCartTest extends ShopTest {

    /** The app started and Mai signed in. */
    static void startAsMai() throws InterruptedException {
        startApp();
        // The user is written with the synchronous put, so it is stored before any screen reads
        // it; its mobile 901111222 reappears later in the bank-transfer note.
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(new Gson().fromJson("{\"id\":11,\"logged\":true,"
                + "\"accessToken\":\"token-mai\",\"displayName\":\"Mai Nguyen\",\"email\":\"mai@example.com\",\"langKey\":\"en\","
                + "\"mobile\":{\"countryCode\":\"+84\",\"phoneNumber\":\"901111222\"}}", GoSellUser.class));
    }

    /** Lets the calls still running end in this test, not in the next one. */
    private static Activity openCart(Intent intent) throws InterruptedException {
        // setup() takes the activity to resumed, but its rows and points arrive later from the
        // server.
        Activity cart = Robolectric.buildActivity(ServiceBookingCartActivity.class, intent).setup().get();
        RecyclerView rows = cart.findViewById(R.id.fragment_service_booking_cart_rlv_booking_cart);
        // The points text stays empty until the priced cart arrives, so the method waits for both
        // a row and that text before returning.
        waitFor(() -> rows.getChildCount() > 0 && text(cart, R.id.fragment_service_booking_cart_tv_earning_point).length() > 0);
        return cart;
    }

    private static View row(Activity cart, int position, int id) {
        RecyclerView rows = cart.findViewById(R.id.fragment_service_booking_cart_rlv_booking_cart);
        // getChildAt counts laid-out rows, which match adapter positions only while the list is
        // unscrolled; the tall 1280dp screen set by @Config leaves room for every row the tests
        // use, up to index 2.
        return rows.getChildAt(position).findViewById(id);
    }

    private static void waitForTotal(Activity cart, String total) throws InterruptedException {
        // The comparison is on the exact formatted string, including the thousands commas and the
        // đ sign.
        waitFor(() -> text(cart, R.id.fragment_service_booking_cart_tv_total_price).equals(total));
    }

    @Test
    public void cartShowsTheBookingsAllChosenAndRepricesOnChoice() throws Exception {
        startAsMai();
        Activity cart = openCart(new Intent());

        // The starting cart holds two chosen rows, 250,000đ and 600,000đ, which make 850,000đ.
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.fragment_service_booking_cart_rlv_booking_cart)).getChildCount());
        assertEquals("Tea Ceremony Class", ((TextView) row(cart, 0, R.id.item_service_booking_cart_tv_service_name)).getText().toString());
        assertEquals("District 1 Branch", ((TextView) row(cart, 0, R.id.item_service_booking_cart_tv_location)).getText().toString());
        waitForTotal(cart, "850,000đ");
        assertEquals("You will earn 85 points", text(cart, R.id.fragment_service_booking_cart_tv_earning_point));

        // Tapping the first row's choice unselects it, leaving only the 600,000đ row and 60
        // points.
        row(cart, 0, R.id.item_service_booking_cart_rl_service_selected).performClick();
        waitForTotal(cart, "600,000đ");
        waitFor(() -> text(cart, R.id.fragment_service_booking_cart_tv_earning_point).equals("You will earn 60 points"));
    }

    @Test
    public void pointsToEarnCountTheWholesaleDiscountAsTheCheckoutDoes() throws Exception {
        // A third line with quantity 3 of item 202 is added before the app starts, so the first
        // load already includes it.
        BookingDesk.addCartLine(server, "{\"id\":703,\"userId\":11,\"itemId\":202,\"modelId\":5019,\"date\":\"2099-03-15\",\"quantity\":3}");
        startAsMai();
        Activity cart = openCart(new Intent());
        // 250,000 + 600,000 + 1,200,000 less its 10% from 3 places
        waitForTotal(cart, "1,930,000đ");
        // Points follow the discounted total: 1,930,000đ gives 193, not the 205 that 2,050,000đ
        // would give.
        waitFor(() -> text(cart, R.id.fragment_service_booking_cart_tv_earning_point).equals("You will earn 193 points"));
    }

    @Test
    public void rewardCodeLowersTheTotalAndACouponRefusalIsToldAndDropped() throws Exception {
        startAsMai();
        Activity cart = openCart(new Intent());
        TextView code = cart.findViewById(R.id.fragment_service_booking_cart_edt_promotion_code);
        View apply = cart.findViewById(R.id.fragment_service_booking_cart_btn_apply_promotion_code);

        ServiceBookingCartFragment fragment = (ServiceBookingCartFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentById(R.id.frgServiceBookingCart);
        // The reward code is set on the fragment directly, a different path from typing into the
        // code field.
        fragment.setRewardCode("tea10");
        // refreshData reloads the cart with the reward code: 10% of 850,000đ is 85,000đ, leaving
        // 765,000đ, and the second row shows the code upper-cased.
        fragment.refreshData();
        waitForTotal(cart, "765,000đ");
        assertEquals("-85,000đ", text(cart, R.id.fragment_service_booking_cart_tv_total_discount));
        assertEquals("TEA10", ((TextView) row(cart, 1, R.id.item_service_booking_cart_tv_promotion_code)).getText().toString());

        // An expired coupon is reported by toast and also drops the reward discount, so the total
        // goes back to 850,000đ.
        code.setText("SPRING20");
        apply.performClick();
        waitFor(() -> "Coupon code SPRING20 has expired".equals(ShadowToast.getTextOfLatestToast()));
        waitForTotal(cart, "850,000đ");

        // An unknown code gets its own message.
        code.setText("NOPE");
        apply.performClick();
        waitFor(() -> "Coupon code NOPE is not valid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCouponWhoseCodeWasErasedStillRepricesTheCart() throws Exception {
        startAsMai();
        Activity cart = openCart(new Intent());
        TextView code = cart.findViewById(R.id.fragment_service_booking_cart_edt_promotion_code);
        // Applying TEA10 through the field gives 765,000đ.
        code.setText("TEA10");
        cart.findViewById(R.id.fragment_service_booking_cart_btn_apply_promotion_code).performClick();
        waitForTotal(cart, "765,000đ");

        // With the text erased, the coupon still applies: unchoosing the 250,000đ row leaves
        // 600,000đ less 10%, which is 540,000đ.
        code.setText("");
        row(cart, 0, R.id.item_service_booking_cart_rl_service_selected).performClick();
        waitForTotal(cart, "540,000đ");
    }

    @Test
    public void aGuestsCartReloadedAfterErasingTheCouponShowsItsTotal() throws Exception {
        // Only startApp runs, so the cart line is filed under the id the cached guest user already
        // holds.
        startApp();
        BookingDesk.addCartLine(server, "{\"id\":801,\"userId\":" + AppUtils.getGoSellUserCache().getId()
                + ",\"itemId\":201,\"modelId\":5015,\"date\":\"2099-03-10\",\"quantity\":1}");
        // The cart is built with no intent and without openCart.
        Activity cart = Robolectric.buildActivity(ServiceBookingCartActivity.class).setup().get();
        waitForTotal(cart, "250,000đ");
        TextView code = cart.findViewById(R.id.fragment_service_booking_cart_edt_promotion_code);
        code.setText("TEA10");
        cart.findViewById(R.id.fragment_service_booking_cart_btn_apply_promotion_code).performClick();
        // 10% off 250,000đ is 225,000đ.
        waitForTotal(cart, "225,000đ");

        // Here the text is erased and the cart reloaded through refreshData, which brings back the
        // full 250,000đ, unlike the row tap in the previous test.
        code.setText("");
        ((ServiceBookingCartFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentById(R.id.frgServiceBookingCart)).refreshData();
        waitForTotal(cart, "250,000đ");
    }

    @Test
    public void deleteAsksThenRemovesAndEditReopensTheParameters() throws Exception {
        startAsMai();
        Activity cart = openCart(new Intent());

        // The second row's edit icon starts the parameters screen in edit mode and passes that
        // booking's date and time slot as strings.
        row(cart, 1, R.id.item_service_booking_cart_iv_edit_service).performClick();
        Intent edit = shadowOf(cart).getNextStartedActivity();
        assertEquals(ServiceBookingParameterConfirmationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("EDIT_SERVICE_CART_ITEM", edit.getStringExtra("SERVICE_ACTION_TYPE"));
        assertEquals("2099-03-12", edit.getStringExtra("SELECTED_DATE"));
        assertEquals("16:00", edit.getStringExtra("SELECTED_TIME_SLOT"));

        // Delete asks first, and only the dialog's positive button removes the line.
        row(cart, 0, R.id.item_service_booking_cart_iv_delete_service).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rows = cart.findViewById(R.id.fragment_service_booking_cart_rlv_booking_cart);
        // The test checks the adapter count and then the server's list, so the line is gone on
        // both sides.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, BookingDesk.list(server, "serviceCartLines").size());
        waitForTotal(cart, "600,000đ");
    }

    @Test
    public void checkoutOpensPaymentAndAPastSlotIsMarkedOnItsRow() throws Exception {
        // A third line dated 2020-01-10 is in the past; at 400,000đ it raises the first total to
        // 1,250,000đ.
        BookingDesk.addCartLine(server, "{\"id\":703,\"userId\":11,\"itemId\":202,\"modelId\":5019,\"date\":\"2020-01-10\",\"quantity\":1}");
        startAsMai();
        Activity cart = openCart(new Intent());
        waitForTotal(cart, "1,250,000đ");

        // The first checkout does not open payment: the past slot is flagged on its row and that
        // line is left out, so the total falls back to 850,000đ.
        cart.findViewById(R.id.fragment_service_booking_cart_tv_checkout).performClick();
        waitFor(() -> ((TextView) row(cart, 2, R.id.item_service_booking_cart_tv_item_error)).getText().toString().equals("This time slot has passed"));
        waitForTotal(cart, "850,000đ");

        // The main looper clock is moved forward one second before checkout is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cart.findViewById(R.id.fragment_service_booking_cart_tv_checkout).performClick();
        // The second checkout, now without the past line, opens payment with the response parceled
        // in: 850,000đ across two order groups.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(ServiceBookingPaymentActivity.class.getName(), payment.getComponent().getClassName());
        CheckoutResponseModel checkout = payment.getParcelableExtra("SERVICE_CHECKOUT_RESPONSE");
        assertEquals(850000, checkout.getTotalPrice(), 0);
        assertEquals(2, checkout.getOrderGroups().size());
    }

    @Test
    public void bookNowChoosesOnlyTheBookedService() throws Exception {
        startAsMai();
        // BOOK_NOW with service 203 and model 5026 chooses only that booking, the 600,000đ one,
        // instead of the whole cart.
        Intent intent = new Intent().putExtra("SERVICE_ACTION_TYPE", "BOOK_NOW").putExtra("SERVICE_ID", 203L)
                .putExtra("Detail_VariationModeId", 5026L);
        Activity cart = openCart(intent);

        waitForTotal(cart, "600,000đ");
    }

    @Test
    public void historyListsTheBookingsAndARowOpensItsDetail() throws Exception {
        startAsMai();
        // The history list is built directly and must show exactly two past bookings.
        Activity list = Robolectric.buildActivity(ServiceBookingHistoryListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_service_booking_history_list_rlv_bookings);
        waitFor(() -> rows.getChildCount() == 2);

        // The second row passes booking 3001 to the detail screen as a long extra.
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceBookingHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3001, detail.getLongExtra("BOOKING_ID", 0));
    }

    @Test
    public void detailShowsTheBookingCancelsItAndCallsTheShop() throws Exception {
        startAsMai();
        Activity detail = Robolectric.buildActivity(ServiceBookingHistoryDetailActivity.class,
                new Intent().putExtra("BOOKING_ID", 3001L)).setup().get();
        // The status line reading To confirm shows the booking has loaded, so the other fields are
        // read after it.
        waitFor(() -> text(detail, R.id.activity_service_booking_history_detail_tv_status).equals("To confirm"));
        assertEquals("#3001", text(detail, R.id.activity_service_booking_history_detail_tv_booking_id));
        assertEquals("District 1 Branch", text(detail, R.id.activity_service_booking_history_detail_tv_location));
        assertEquals("14:00", text(detail, R.id.activity_service_booking_history_detail_tv_time_slot));
        assertEquals("360,000đ", text(detail, R.id.activity_service_booking_history_detail_tv_total_price));
        // 360,000đ earns 36 points.
        assertEquals("You will earn 36 points when this booking is completed.", text(detail, R.id.tvLoyaltyPoints));

        // The call button starts an intent whose data is a tel: URI with the shop's number.
        detail.findViewById(R.id.activity_service_booking_history_detail_rl_call).performClick();
        assertEquals("tel:+84901234567", shadowOf(detail).getNextStartedActivity().getData().toString());

        detail.findViewById(R.id.activity_service_booking_history_detail_rl_cancel).performClick();
        // Idling lets the confirmation dialog appear before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After cancelling, the status reads Cancelled, the action buttons are hidden and the
        // points line says nothing is earned.
        waitFor(() -> text(detail, R.id.activity_service_booking_history_detail_tv_status).equals("Cancelled"));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_service_booking_history_detail_cl_button_container).getVisibility());
        assertEquals("This order was cancelled, so it earns no points.", text(detail, R.id.tvLoyaltyPoints));
    }

    @Test
    public void aBookingWithNoBookingStatusYetShowsItsDetail() throws Exception {
        // The booking's status is cleared on the server before launch; the detail must still load,
        // with the points section hidden.
        BookingDesk.setBookingStatus(server, 3001, null);
        startAsMai();
        Activity detail = Robolectric.buildActivity(ServiceBookingHistoryDetailActivity.class,
                new Intent().putExtra("BOOKING_ID", 3001L)).setup().get();
        waitFor(() -> text(detail, R.id.activity_service_booking_history_detail_tv_total_price).equals("360,000đ"));
        assertEquals(View.GONE, detail.findViewById(R.id.llLoyaltyPoints).getVisibility());
    }

    @Test
    public void aBookingTheShopHasCompletedCannotBeCancelled() throws Exception {
        startAsMai();
        Activity detail = Robolectric.buildActivity(ServiceBookingHistoryDetailActivity.class,
                new Intent().putExtra("BOOKING_ID", 3001L)).setup().get();
        waitFor(() -> text(detail, R.id.activity_service_booking_history_detail_tv_status).equals("To confirm"));
        // The server marks the booking completed after the screen showed it as To confirm, so the
        // screen still offers cancel.
        BookingDesk.setBookingStatus(server, 3001, "completed");

        detail.findViewById(R.id.activity_service_booking_history_detail_rl_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal comes as a new dialog whose message starts with the no-longer-cancellable
        // text, and the server keeps the completed status.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString().startsWith("This booking can no longer be cancelled"));
        assertTrue(BookingDesk.list(server, "bookings").toString().contains("\"bookingStatus\":\"completed\""));
    }
}

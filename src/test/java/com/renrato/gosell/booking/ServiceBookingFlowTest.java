/*
 * Walks a service booking through its screens (location and date-time steps, parameter
 * confirmation, payment and the completion screen), then ends with plain unit checks of
 * ServiceBookingCart's selection, coupon and wholesale arithmetic. The booking screens read the
 * service from the static ServiceBookingActivity.gsServiceModel, so the tests that open them fetch
 * the service detail and store it there first. idle and click drain the main looper so fragment
 * switches and list layouts settle between taps. checkout prices the whole server cart as the cart
 * screen would; its response goes to the payment screen, which hands a completion model to the
 * complete screen.
 */
package com.renrato.gosell.booking;

import static com.renrato.gosell.booking.ServiceBookingCartTest.startAsMai;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCart;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.ServiceBookingCompleteActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation.ServiceBookingParameterConfirmationActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.payment.ServiceBookingPaymentActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.BookingDesk;

/**
 * Booking a service step by step, its parameters, paying for the checked-out services and the
 * booking-complete screen; and the service cart's rules.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class ServiceBookingFlowTest extends ShopTest {

    private static void idle() {
        // This runs every task already queued on the main looper, including posted fragment
        // transactions and layout passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int recyclerId, int position) {
        // Idling before the tap ensures the list has laid out its children, so getChildAt finds
        // the row; idling after lets the tap's effects land.
        idle();
        ((RecyclerView) activity.findViewById(recyclerId)).getChildAt(position).performClick();
        idle();
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<ShoppingCartItem> cartItems() {
        // A blocking call fetches page 1 in English, and the service lines are in the first cart
        // group.
        return GoSellApi.getGoSellService().getServiceShoppingCart(1, "en").blockingGet().body().getShopCartItemGroups().get(0).getShopCartItems();
    }

    /** Mai's whole cart checked out, as the cart's Checkout does. */
    private static CheckoutResponseModel checkout() {
        ServiceBookingCart cart = new ServiceBookingCart();
        cart.setServiceCartItems(cartItems());
        // No line is marked as an error here, so every line is chosen and getBookingCartItems
        // returns them all for the request.
        cart.selectAllServices();
        ServiceBookingCheckoutRequestModel request = new ServiceBookingCheckoutRequestModel();
        request.setBookingCartItems(cart.getBookingCartItems());
        return GoSellApi.getGoSellService().checkoutServiceBookingWithCoupon(request).blockingGet().body();
    }

    @Test
    public void bookingStepByStepReachesTheParametersAndBookNowOpensTheCart() throws Exception {
        startAsMai();
        // This is set before the activity is built, because the booking screen reads its service
        // from this static field.
        ServiceBookingActivity.gsServiceModel = GoSellApi.getGoSellService().getServiceDetail(201).blockingGet().body();
        ServiceBookingActivity booking = (ServiceBookingActivity) start(ServiceBookingActivity.class,
                new Intent().putExtra("SERVICE_ACTION_TYPE", "BOOK_NOW"));
        idle();
        // District 1 Branch is the location chosen by default.
        assertEquals("District 1 Branch", booking.getSelectedLocation());

        // Choosing the second location and tapping book now moves to the date-time step.
        click(booking, R.id.fragment_choose_service_location_rlv_locations, 1);
        booking.findViewById(R.id.fragment_choose_service_location_rl_book_now).performClick();
        idle();
        // Next without a time slot only shows a toast, and no activity starts.
        booking.findViewById(R.id.fragment_choose_service_date_time_rl_next).performClick();
        assertEquals("Please choose a time slot", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(booking).peekNextStartedActivity() == null);

        // The second month and second slot give the parameters District 3 Branch at 16:00 on the
        // 1st of next month, passed as a Date extra.
        click(booking, R.id.fragment_choose_service_date_time_rlv_months, 1);
        click(booking, R.id.fragment_choose_service_date_time_rlv_time_slots, 1);
        booking.findViewById(R.id.fragment_choose_service_date_time_rl_next).performClick();
        Intent parameters = shadowOf(booking).getNextStartedActivity();
        assertEquals("District 3 Branch", parameters.getStringExtra("SELECTED_LOCATION"));
        assertEquals("16:00", parameters.getStringExtra("SELECTED_TIME_SLOT"));
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        Calendar chosen = Calendar.getInstance();
        chosen.setTime((Date) parameters.getSerializableExtra("SELECTED_DATE"));
        // Only the month is compared, so the check also holds at year end, when next month is
        // January.
        assertEquals(nextMonth.get(Calendar.MONTH), chosen.get(Calendar.MONTH));
        assertEquals(1, chosen.get(Calendar.DAY_OF_MONTH));

        // The parameters intent is passed straight into the confirmation screen.
        Activity confirm = start(ServiceBookingParameterConfirmationActivity.class, parameters);
        assertEquals("Tea Ceremony Class", text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_service_name));
        assertEquals("District 3 Branch", text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_location));
        // One tap on plus raises the quantity, and the total then reads 500,000đ.
        confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_tv_plus).performClick();
        assertEquals("500,000đ", text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_total_price));
        // Submit adds the line on the server and opens the cart for the new line's model, 5018.
        confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_tv_submit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent cart = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ServiceBookingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(5018, cart.getLongExtra("Detail_VariationModeId", 0));
        assertTrue(BookingDesk.list(server, "serviceCartLines").toString().contains("\"modelId\":5018,\"date\":\""));
    }

    @Test
    public void aBookingScreenRecreatedMidwayStillLeadsToTheParameters() throws Exception {
        startAsMai();
        ServiceBookingActivity.gsServiceModel = GoSellApi.getGoSellService().getServiceDetail(201).blockingGet().body();
        // The controller is kept so the activity can be recreated midway.
        ActivityController<ServiceBookingActivity> controller = Robolectric.buildActivity(ServiceBookingActivity.class,
                new Intent().putExtra("SERVICE_ACTION_TYPE", "BOOK_NOW")).setup();
        idle();
        // Book now takes the screen to the date-time step before it is recreated.
        controller.get().findViewById(R.id.fragment_choose_service_location_rl_book_now).performClick();
        idle();

        // recreate() destroys and rebuilds the activity; the rebuilt one is driven again from the
        // location list, and those choices must still reach the parameters.
        ServiceBookingActivity booking = controller.recreate().get();
        idle();
        click(booking, R.id.fragment_choose_service_location_rlv_locations, 1);
        booking.findViewById(R.id.fragment_choose_service_location_rl_book_now).performClick();
        idle();
        // No month is picked this time, and slot 1 still gives 16:00.
        click(booking, R.id.fragment_choose_service_date_time_rlv_time_slots, 1);
        booking.findViewById(R.id.fragment_choose_service_date_time_rl_next).performClick();
        Intent parameters = shadowOf(booking).getNextStartedActivity();
        assertEquals("District 3 Branch", parameters.getStringExtra("SELECTED_LOCATION"));
        assertEquals("16:00", parameters.getStringExtra("SELECTED_TIME_SLOT"));
    }

    @Test
    public void parametersRefuseAPastSlotThenAddTheBookingWithANewDate() throws Exception {
        startAsMai();
        ServiceBookingActivity.gsServiceModel = GoSellApi.getGoSellService().getServiceDetail(203).blockingGet().body();
        // Service 203 is given the past date 2020-01-01 as a String, and the server refuses it on
        // submit.
        Activity confirm = start(ServiceBookingParameterConfirmationActivity.class, new Intent().putExtra("SELECTED_LOCATION", "District 1 Branch")
                .putExtra("SELECTED_DATE", "2020-01-01").putExtra("SELECTED_TIME_SLOT", "09:00"));
        View submit = confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_tv_submit);

        submit.performClick();
        // The result fragment is added later, so the test waits for its message view before
        // reading it.
        waitFor(() -> confirm.findViewById(R.id.fragment_service_booking_result_tv_message) != null);
        assertEquals("The booking could not be added to your cart", text(confirm, R.id.fragment_service_booking_result_tv_message));
        // OK dismisses the result and leaves the confirmation screen open for a new choice.
        confirm.findViewById(R.id.fragment_service_booking_result_tv_ok).performClick();
        idle();

        // The date-time row opens the same chooser inside this screen, where month 2 and slot 1
        // give 14:00.
        confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_ll_date_time).performClick();
        click(confirm, R.id.fragment_choose_service_date_time_rlv_months, 2);
        click(confirm, R.id.fragment_choose_service_date_time_rlv_time_slots, 1);
        confirm.findViewById(R.id.fragment_choose_service_date_time_rl_next).performClick();
        idle();
        assertEquals("14:00", text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_time_slot));
        submit.performClick();
        waitFor(() -> confirm.findViewById(R.id.fragment_service_booking_result_tv_message) != null);
        assertEquals("The booking is in your cart", text(confirm, R.id.fragment_service_booking_result_tv_message));
        // The cart now holds its two earlier lines plus this new one.
        assertEquals(3, BookingDesk.list(server, "serviceCartLines").size());
    }

    @Test
    public void editingACartBookingAtAnotherLocationNeedsItsTimeSlot() throws Exception {
        startAsMai();
        // The first server cart line supplies every extra that the cart's edit icon would send.
        ShoppingCartItem item = cartItems().get(0);
        Activity confirm = start(ServiceBookingParameterConfirmationActivity.class, new Intent()
                .putExtra("SERVICE_ACTION_TYPE", "EDIT_SERVICE_CART_ITEM").putExtra("SERVICE_CART_ITEM", item)
                .putExtra("SELECTED_DATE", item.getDate()).putExtra("SELECTED_LOCATION", item.getLocation())
                .putExtra("SELECTED_TIME_SLOT", item.getBookingTime()));
        waitFor(() -> text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_service_name).equals("Tea Ceremony Class"));
        assertEquals("09:00", text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_time_slot));

        // Choosing another location here clears the time slot shown.
        confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_ll_location).performClick();
        click(confirm, R.id.fragment_choose_service_location_rlv_locations, 1);
        confirm.findViewById(R.id.fragment_choose_service_location_rl_book_now).performClick();
        idle();
        assertEquals("District 3 Branch", text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_location));
        assertEquals("", text(confirm, R.id.activity_service_booking_parameter_confirmation_tv_time_slot));
        // With the slot empty, submit is refused by toast.
        confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_tv_submit).performClick();
        assertEquals("Please choose a time slot", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_ll_date_time).performClick();
        // Picking a month and the first slot fills the slot again.
        click(confirm, R.id.fragment_choose_service_date_time_rlv_months, 1);
        click(confirm, R.id.fragment_choose_service_date_time_rlv_time_slots, 0);
        confirm.findViewById(R.id.fragment_choose_service_date_time_rl_next).performClick();
        idle();
        // An edit finishes with RESULT_OK instead of opening the cart, and the first server line
        // now has model 5017, so the edit replaced that line rather than adding one.
        confirm.findViewById(R.id.activity_service_booking_parameter_confirmation_tv_submit).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(BookingDesk.list(server, "serviceCartLines").get(0).toString().contains("\"modelId\":5017"));
    }

    @Test
    public void payingByBankTransferMakesTheBookingsAndShowsTheAccount() throws Exception {
        startAsMai();
        // The cart's two lines are checked out for 850,000đ, as the cart screen would do.
        CheckoutResponseModel checkout = checkout();
        Activity pay = start(ServiceBookingPaymentActivity.class, new Intent().putExtra("SERVICE_ACTION_TYPE", "BOOK_NOW")
                .putExtra("SERVICE_CHECKOUT_RESPONSE", checkout));
        assertEquals("850,000đ", text(pay, R.id.activity_service_booking_payment_tv_total_price));
        assertEquals("You will earn 85 points", text(pay, R.id.activity_service_booking_payment_tv_earning_point));
        // The contact name is filled in from the signed-in user.
        assertEquals("Mai Nguyen", text(pay, R.id.activity_service_booking_payment_edt_full_name));

        // No method is tapped before paying, and the result reports BANK_TRANSFER.
        pay.findViewById(R.id.activity_service_booking_payment_tv_pay_now).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent complete = shadowOf(pay).getNextStartedActivity();
        ServiceBookingCompleteResponseModel bookings = complete.getParcelableExtra("SERVICE_CHECKOUT_RESPONSE");
        assertEquals("BANK_TRANSFER", bookings.getPaymentMethod());
        // Paying empties the server cart and adds its two lines to the two bookings already made,
        // four in all.
        assertEquals(0, BookingDesk.list(server, "serviceCartLines").size());
        assertEquals(4, BookingDesk.list(server, "bookings").size());

        // The completion intent is passed into its screen.
        Activity done = start(ServiceBookingCompleteActivity.class, complete);
        assertEquals(2, ((RecyclerView) done.findViewById(R.id.activity_service_booking_complete_rlv_services)).getAdapter().getItemCount());
        assertEquals("Bank transfer", text(done, R.id.activity_service_booking_complete_tv_payment_method));
        assertEquals("Unpaid", text(done, R.id.activity_service_booking_complete_tv_payment_status));
        assertEquals("0071000123456", text(done, R.id.activity_service_booking_complete_tv_account_number));
        // The bank note joins the checkout id and the user's phone number without its country
        // code, with a dash between them.
        assertEquals(checkout.getId() + "-901111222", text(done, R.id.activity_service_booking_complete_tv_bank_note));
        done.findViewById(R.id.activity_service_booking_complete_tv_continue_booking).performClick();
        // Continue booking returns to the service detail screen.
        assertEquals(ServiceDetailActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactChecksHoldThePaymentAndBackCancelsTheCheckout() throws Exception {
        startAsMai();
        CheckoutResponseModel checkout = checkout();
        Activity pay = start(ServiceBookingPaymentActivity.class, new Intent().putExtra("SERVICE_CHECKOUT_RESPONSE", checkout));
        TextView name = pay.findViewById(R.id.activity_service_booking_payment_edt_full_name);
        TextView phone = pay.findViewById(R.id.activity_service_booking_payment_edt_phone_number);
        TextView email = pay.findViewById(R.id.activity_service_booking_payment_edt_email);

        // Each field's error appears as soon as its text changes, with no submit needed.
        name.setText("");
        assertEquals("Please enter the contact name", text(pay, R.id.activity_service_booking_payment_tv_error_full_name));
        phone.setText("");
        assertEquals("Please enter the phone number", text(pay, R.id.activity_service_booking_payment_tv_error_phone_number));
        // '12' fails the phone check with a message different from the empty-field one.
        phone.setText("12");
        assertEquals("The phone number is not valid", text(pay, R.id.activity_service_booking_payment_tv_error_phone_number));
        email.setText("mai@");
        assertEquals("The email is not valid", text(pay, R.id.activity_service_booking_payment_tv_error_email));
        // While errors are showing, pay now starts nothing.
        pay.findViewById(R.id.activity_service_booking_payment_tv_pay_now).performClick();
        idle();
        assertTrue(shadowOf(pay).peekNextStartedActivity() == null);

        // Leaving with back makes the app cancel the checkout session on the server.
        pay.onBackPressed();
        waitFor(() -> "CANCELLED".equals(BookingDesk.session(server, checkout.getId()).get("status").getAsString()));
    }

    @Test
    public void onlinePaymentCompletesOnlyOnceTheGatewayIsPaid() throws Exception {
        startAsMai();
        CheckoutResponseModel checkout = checkout();
        Activity pay = start(ServiceBookingPaymentActivity.class, new Intent().putExtra("SERVICE_CHECKOUT_RESPONSE", checkout));
        // Choosing the card option sends pay now to the gateway web screen, whose URL is a booking
        // payment path.
        pay.findViewById(R.id.activity_service_booking_payment_ll_payment_credit_card).performClick();
        pay.findViewById(R.id.activity_service_booking_payment_tv_pay_now).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent gateway = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewVnPayActivity.class.getName(), gateway.getComponent().getClassName());
        assertTrue(gateway.getStringExtra("WebviewUrl").contains("/payment/bookings/"));
        // The same success result is delivered twice.
        Intent success = new Intent().putExtra("is_VNPay_Success", true);

        // The first time, the server still holds the session unpaid, so the result ends in an
        // error toast and the screen stays open; the gateway's success flag alone does not
        // complete the booking.
        shadowOf(pay).receiveResult(gateway, Activity.RESULT_OK, success);
        waitFor(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // Once the server marks the session paid, the same result completes the booking as paid,
        // with VISA as the method.
        BookingDesk.pay(server, checkout.getId());
        shadowOf(pay).receiveResult(gateway, Activity.RESULT_OK, success);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        ServiceBookingCompleteResponseModel bookings = shadowOf(pay).getNextStartedActivity().getParcelableExtra("SERVICE_CHECKOUT_RESPONSE");
        assertTrue(bookings.getPaid());
        assertEquals("VISA", bookings.getPaymentMethod());
    }

    @Test
    public void cartTotalsCountTheChosenServicesAndTheirMatchingDiscounts() {
        Gson gson = new Gson();
        // Three lines: item 201 at 2 × 100 = 200, item 202 at 50 and item 203 at 70.
        List<ShoppingCartItem> items = Arrays.asList(gson.fromJson(
                "[{\"id\":1,\"itemId\":201,\"modelId\":5015,\"date\":\"2099-03-10\",\"quantity\":2,\"price\":100},"
                        + "{\"id\":2,\"itemId\":202,\"modelId\":5019,\"date\":\"2099-03-11\",\"quantity\":1,\"price\":50},"
                        + "{\"id\":3,\"itemId\":203,\"modelId\":5023,\"date\":\"2099-03-12\",\"quantity\":1,\"price\":70}]", ShoppingCartItem[].class));
        ServiceBookingCart cart = new ServiceBookingCart();
        cart.setServiceCartItems(items);
        // The third line is marked as an error, so selectAllServices skips it: not all lines are
        // chosen, the total is 200 + 50 = 250, and two booking items are sent.
        cart.addErrorServiceCartItem(items.get(2));
        cart.selectAllServices();
        assertFalse(cart.areAllServicesSelected());
        assertEquals(250, cart.getTotalPrice(), 0);
        assertEquals(2, cart.getBookingCartItems().size());

        cart.applyCoupons(gson.fromJson("{\"couponCode\":\"TEA10\",\"couponItems\":[{\"itemId\":201,\"modelId\":5015,\"date\":\"2099-03-10\","
                + "\"promoAmount\":250},{\"itemId\":202,\"modelId\":5019,\"date\":\"2099-04-11\",\"promoAmount\":5}]}", CheckCouponResponseModel.class));
        assertEquals("TEA10", items.get(0).getCoupon().getCouponCode());
        assertTrue(items.get(1).getCoupon() == null);
        assertEquals(50, cart.getTotalPrice(), 0);

        cart.applyWholesales(Arrays.asList(gson.fromJson("[{\"itemId\":202,\"variationId\":5019,\"date\":\"2099-03-11\",\"discountAmount\":30}]",
                WholesaleItem[].class)));
        assertTrue(items.get(1).getWholesaleItem() != null);
        assertEquals(20, cart.getTotalPrice(), 0);
        // The discount adds up the amounts as given: 250 + 30 = 280.
        assertEquals(280, cart.getTotalDiscount(), 0);

        cart.unselectAllServices();
        // With nothing chosen, the discount is 0.
        assertEquals(0, cart.getTotalDiscount(), 0);
        // Choosing item 203, model 5023, makes its cart line (id 3) the only one sent for coupon
        // checking, even though that line was marked as an error.
        cart.selectedService(203, 5023);
        assertEquals(Arrays.asList(3L), cart.getCheckingCouponServiceCartItems());
    }
}

/*
 * Binds the status and payment row view holders directly to models parsed from inline JSON,
 * covering order statuses and payment methods that the seeded orders lack. desc and payment each
 * inflate a fresh row layout, fill it through its view holder, and read it back. text() returns a
 * field's text only when both the field and its parent are VISIBLE, so a null in an expected array
 * means the row hides that field. The loyalty setting on the application decides whether the
 * points line can show, so it is set before each batch of desc calls.
 */
package com.renrato.gosell.orders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.general.viewholder.order_history.DescOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.PaymentOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.PaymentOrderHistoryModel;

import org.junit.Test;

/**
 * The status and payment rows of an order for the statuses and methods the seeded orders don't have.
 */
public class OrderRowsTest extends OrdersShopTest {
    /**
     * Gson.fromJson parses leniently, so the unquoted keys, bare enum values and single-quoted
     * strings in the test JSON all parse.
     */
    private static final Gson GSON = new Gson();

    private static String text(View row, int id) {
        View view = row.findViewById(id);
        // The parent is checked too, because a field can be hidden through its container while the
        // TextView itself stays VISIBLE. Ancestors further up are not checked.
        boolean shown = view.getVisibility() == View.VISIBLE && ((View) view.getParent()).getVisibility() == View.VISIBLE;
        // Casts to TextView, so an id that names another kind of view throws ClassCastException.
        return shown ? ((TextView) view).getText().toString() : null;
    }

    private static String[] desc(String json) {
        GoSellApplication app = GoSellApplication.getInstance();
        // Inflated with a null parent, so the row is detached and never laid out; only visibility
        // and text are read from it.
        View row = LayoutInflater.from(app).inflate(R.layout.item_order_history_desc, null);
        new DescOrderHistoryViewHolder(app, row).fillData(GSON.fromJson(json, DescOrderHistoryModel.class));
        // Index 0 is the status, 1 the description and 2 the loyalty points line.
        return new String[]{text(row, R.id.item_order_history_desc_tv_status), text(row, R.id.item_order_history_desc_tv_desc),
                text(row, R.id.tvLoyaltyPoints)};
    }

    private static View payment(String json) {
        GoSellApplication app = GoSellApplication.getInstance();
        View row = LayoutInflater.from(app).inflate(R.layout.item_order_history_payment, null);
        new PaymentOrderHistoryViewHolder(app, row).fillData(GSON.fromJson(json, PaymentOrderHistoryModel.class));
        return row;
    }

    @Test
    public void statusTextsFollowTheOrderAndDeliveryStatus() {
        // With showPoint true, the points line can appear for orders that have points to earn.
        GoSellApplication.getInstance().setLoyaltySetting(GSON.fromJson("{\"showPoint\":true}", LoyaltyPointSettingModel.class));
        assertArrayEquals(new String[]{"Waiting for pickup", "Your order is waiting for a shipper to pick it up.",
                "You will earn 5 points when this order is delivered."}, desc("{status:IN_DELIVERY,deliveryStatus:ASSIGNING,earnPoint:5}"));
        // A self-delivered order gets its own description. With no earnPoint given, it shows no
        // points line.
        assertArrayEquals(new String[]{"Shipping", "The shop is delivering your order itself.", null},
                desc("{status:IN_DELIVERY,deliveryStatus:BOARDED,selfDelivery:true}"));
        assertArrayEquals(new String[]{"Cancelled", "You cancelled this order.", "This order was cancelled, so it earns no points."},
                desc("{status:CANCELLED,earnPoint:5}"));
        assertArrayEquals(new String[]{"Cancelled", "Out of stock", "This order was cancelled, so it earns no points."},
                desc("{status:REJECTED,rejectionReason:'Out of stock'}"));
        // earnPoint 0 on a delivered order hides the points line even though showPoint is on.
        assertArrayEquals(new String[]{"Delivered", "Your order was delivered on 01/12/2026.", null},
                desc("{status:DELIVERED,deliveredDate:'01/12/2026',earnPoint:0}"));
        // RETURNED gets status and description texts that are empty but still visible, so text()
        // gives empty strings rather than null.
        assertArrayEquals(new String[]{"", "", null}, desc("{status:RETURNED}"));

        // With showPoint false, even an order worth 5 points shows no points line.
        GoSellApplication.getInstance().setLoyaltySetting(GSON.fromJson("{\"showPoint\":false}", LoyaltyPointSettingModel.class));
        assertEquals(null, desc("{status:ORDERED,earnPoint:5}")[2]);
    }

    @Test
    public void paymentRowsShowTheAmountsMethodAndPaidState() {
        // With discountAmount 0 and no VAT or shipping method given, those three fields are
        // hidden. The original fee of 25,000 is shown beside the 10,000 actually charged.
        View visa = payment("{subtotal:100000,currency:'đ',discountAmount:0,shippingFee:10000,shippingOriginalFee:25000,"
                + "totalPrice:110000,paymentMethod:VISA,paid:false}");
        assertEquals(null, text(visa, R.id.item_order_history_payment_tv_discount));
        assertEquals(null, text(visa, R.id.item_order_history_payment_tv_vat));
        assertEquals(null, text(visa, R.id.item_order_history_payment_tv_shipping_method));
        assertEquals("25,000 đ", text(visa, R.id.item_order_history_payment_tv_shipping_original_fee));
        assertEquals("Credit / debit card", text(visa, R.id.item_order_history_payment_tv_payment_method));
        assertEquals("Processing payment", text(visa, R.id.item_order_history_payment_tv_payment_status));

        // A COIN order shows no method line and reads Paid even though paid is false.
        View coin = payment("{subtotal:100000,currency:'đ',totalPrice:100000,paymentMethod:COIN,paid:false}");
        assertEquals(null, text(coin, R.id.item_order_history_payment_tv_payment_method));
        assertEquals("Paid", text(coin, R.id.item_order_history_payment_tv_payment_status));

        // the coin order's row, recycled for an order paid by ATM card, shows the method again
        new PaymentOrderHistoryViewHolder(GoSellApplication.getInstance(), coin)
                .fillData(GSON.fromJson("{currency:'đ',paymentMethod:ATM,paid:true}", PaymentOrderHistoryModel.class));
        // The method line comes back on the reused view, so fillData restores its visibility and
        // not only its text.
        assertEquals("Local ATM card", text(coin, R.id.item_order_history_payment_tv_payment_method));
        assertEquals("Paid", text(coin, R.id.item_order_history_payment_tv_payment_status));
    }
}

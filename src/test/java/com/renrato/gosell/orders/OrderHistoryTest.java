/*
 * Drives the order-history list and order-detail screens under Robolectric with Mai signed in, and
 * checks which rows and texts each seeded order shows. The first test reaches a detail screen by
 * clicking a list row and then takes the started intent through openStarted. The other tests build
 * the detail screen straight from an intent with openOrder. Rows fill in after setup, so each test
 * first waits on rowCount for the expected adapter size and only then reads the screen's texts.
 */
package com.renrato.gosell.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.review.write_review.WriteReviewActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.me.order_history.OrderHistoryActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderHistoryTest extends OrdersShopTest {

    /**
     * The id goes inside a Bundle stored under the "OrderInfo" extra, not as a top-level extra. A
     * null id still yields a Bundle, which is how the last test reaches the screen with no id at
     * all.
     */
    private static OrderHistoryDetailActivity openOrder(String orderId) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", orderId);
        Intent intent = new Intent(GoSellApplication.getInstance(), OrderHistoryDetailActivity.class).putExtra("OrderInfo", bundle);
        // setup() runs create, start, resume and makes the activity visible, so the screen is
        // shown and has begun loading when this returns.
        return Robolectric.buildActivity(OrderHistoryDetailActivity.class, intent).setup().get();
    }

    private static int rowCount(Activity activity, int listId) {
        // Throws NullPointerException if no adapter is attached, so it is only polled once the
        // screen has been set up.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void productsOrderedListsTheUsersOrdersAndARowOpensItsDetail() throws Exception {
        signInAsMai();
        Activity main = startApp();
        Activity list = Robolectric.buildActivity(OrderHistoryActivity.class, new Intent(main, OrderHistoryActivity.class)).setup().get();
        // Mai's list settles at four rows. The check on 7005 below shows which seeded order is
        // left out.
        waitFor(() -> rowCount(list, R.id.activity_order_history_rv) == 4);
        List<String> rows = texts(list);
        // Rows keep list order, because texts() walks children in index order, so 7001 must come
        // before 7004.
        assertTrue(rows.indexOf("Order #7001") < rows.indexOf("Order #7004"));
        // Order 7005 belongs to another user (see the last test) and must not be listed.
        assertFalse(rows.contains("Order #7005"));
        assertTrue(rows.contains("245,000 đ"));

        ((RecyclerView) list.findViewById(R.id.activity_order_history_rv)).getChildAt(0).performClick();
        // Clicking the first row, order 7001, starts the detail screen, which openStarted then
        // builds from the started intent.
        OrderHistoryDetailActivity detail = openStarted(OrderHistoryDetailActivity.class);
        // All five rows of 7001 must be bound before reading, since texts() sees only views that
        // are laid out and visible.
        waitFor(() -> rowCount(detail, R.id.activity_order_history_detail_rv) == 5);
        List<String> shown = texts(detail);
        for (String text : new String[]{"Order #7001", "To be confirmed", "The shop will confirm your order soon.",
                "You will earn 24 points when this order is delivered.", "Lotus Tea House", "Chat",
                "Jasmine Green Tea", "Lotus Oolong", "230,000 đ", "15,000 đ", "30,000 đ", "245,000 đ",
                "Lotus Tea House - District 1", "Ahamove - Inside city", "Cash on delivery", "Not paid"}) {
            // The message carries the whole list of shown texts, so a failure reports what was on
            // screen.
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // An order still to be confirmed has no review button, and this one shows no Discount
        // label.
        assertFalse(shown.contains("Write a review"));
        assertFalse(shown.contains("Discount"));
    }

    @Test
    public void statusPaymentAndReviewRowsFollowTheOrder() throws Exception {
        signInAsMai();
        startApp();
        // Opened directly by id rather than through the list. startApp still runs first, as in the
        // list test.
        OrderHistoryDetailActivity shipping = openOrder("7002");
        waitFor(() -> rowCount(shipping, R.id.activity_order_history_detail_rv) == 4);
        List<String> shown = texts(shipping);
        for (String text : new String[]{"Shipping", "Ahamove is delivering your order.", "- 20,000 đ", "18,000 đ",
                "Credit / debit card", "Paid"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Order 7002 shows its own amounts, not the 30,000 đ line that order 7001 has.
        assertFalse(shown.contains("30,000 đ"));

        OrderHistoryDetailActivity delivered = openOrder("7003");
        waitFor(() -> rowCount(delivered, R.id.activity_order_history_detail_rv) == 5);
        shown = texts(delivered);
        for (String text : new String[]{"Delivered", "Your order was delivered on 05/12/2026.",
                "Congratulations! You earned 14 points. They expire on 05/12/2027.", "Bank transfer", "Paid"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // getChildAt(2) is the third laid-out row of delivered order 7003. Its write-review button
        // is visible there, unlike on order 7001.
        View writeReview = ((RecyclerView) delivered.findViewById(R.id.activity_order_history_detail_rv)).getChildAt(2)
                .findViewById(R.id.item_order_history_product_btn_write_review);
        assertEquals(View.VISIBLE, writeReview.getVisibility());
        writeReview.performClick();
        // The tap starts WriteReviewActivity with the product's model as a Parcelable under
        // "OrderInfo", carrying the order id, item id and price.
        Intent review = shadowOf(delivered).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), review.getComponent().getClassName());
        ProdOrderHistoryModel product = review.getParcelableExtra("OrderInfo");
        assertEquals(7003, product.getOrderId());
        assertEquals(117, product.getItemId());
        assertEquals(60000, product.getPrice());

        OrderHistoryDetailActivity rejected = openOrder("7004");
        waitFor(() -> rowCount(rejected, R.id.activity_order_history_detail_rv) == 4);
        shown = texts(rejected);
        for (String text : new String[]{"Cancelled", "The shop rejected this order.",
                "This order was cancelled, so it earns no points.", "MoMo", "Not paid"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    @Test
    public void anotherUsersOrderOrAMissingIdShowsNothing() throws Exception {
        signInAsMai();
        OrderHistoryDetailActivity other = openOrder("7005");
        // The error toast appears only after the answer for 7005 arrives, so it is awaited; the
        // list then stays empty.
        waitFor(() -> "Can't load the order. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rowCount(other, R.id.activity_order_history_detail_rv));

        // Clears the earlier toast, so the next assertion can only see a toast shown for the null
        // id.
        ShadowToast.reset();
        OrderHistoryDetailActivity missing = openOrder(null);
        // With a null id the toast is checked right after setup, without waitFor.
        assertEquals("Can't load the order. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rowCount(missing, R.id.activity_order_history_detail_rv));
    }
}

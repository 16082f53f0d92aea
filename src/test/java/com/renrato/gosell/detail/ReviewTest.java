/*
 * Tests the product review screens in Robolectric against ShopTest's fake server, in two parts.
 * The first part follows the rating on item 101's detail into ProductReviewListActivity. It checks
 * paged loading, a refresh through the list's view model, and the offline view shown when loading
 * fails with no network. The second part puts orders on the server with addOrder and opens
 * WriteReviewActivity with openWriteReview, the way the order detail does. It then checks that a
 * review needs a rating, is stored once, and is refused for an order not yet delivered.
 * assertRefused and rowText are shared helpers for these checks.
 */
package com.renrato.gosell.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.modules.review.product_review.ProductReviewListActivity;
import com.renrato.gosell.ui.modules.review.product_review.ProductReviewListViewModel;
import com.renrato.gosell.ui.modules.review.write_review.WriteReviewActivity;
import com.renrato.gosell.ui.modules.review.write_review.WriteReviewViewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The product's reviews, page by page from its detail, and writing a review of a delivered order.
 */
public class ReviewTest extends ShopTest {

    @Test
    public void theDetailsRatingOpensTheReviewsPageByPage() throws Exception {
        Activity detail = ProductDetailTest.openDetail(101, -1);
        // The rating summary on the detail shows the average of item 101's reviews and how many
        // there are.
        assertEquals("★ 4.2/5", text(detail, R.id.item_detail_review_tv_rating));
        assertEquals("11 reviews · See all", text(detail, R.id.item_detail_review_tv_count));

        detail.findViewById(R.id.activity_item_details_review).performClick();
        // Clicking the review section starts the list activity with the item id, and the test
        // builds that activity from the same intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(101, intent.getLongExtra("Detail_ItemId", 0));
        Activity list = Robolectric.buildActivity(ProductReviewListActivity.class, intent).setup().get();
        RecyclerView reviews = list.findViewById(R.id.activity_product_review_list_rlv_reviews);
        // Pages of 10, the next one asked for as the list nears its end.
        waitFor(() -> reviews.getAdapter().getItemCount() == 11);
        assertEquals("Nam Ly", rowText(reviews, 0, R.id.item_product_review_tv_name));
        assertEquals("★★★★★", rowText(reviews, 0, R.id.item_product_review_tv_rate));
        // A row only has a bound view holder once it is laid out, so the list is scrolled to the
        // last row and the test waits before reading it.
        reviews.scrollToPosition(10);
        waitFor(() -> reviews.findViewHolderForAdapterPosition(10) != null);
        assertEquals("Mai Nguyen", rowText(reviews, 10, R.id.item_product_review_tv_name));

        // A refresh reloads from the first page, newest first.
        server.list("reviews").add(JsonParser.parseString("{id: 799, itemId: 101, orderId: 699, userId: 40, userName: 'Quynh',"
                + " rate: 3, title: 'Ok', description: 'Ok.', createdDate: '2026-12-01T09:00:00Z'}"));
        ViewModelProviders.of((FragmentActivity) list).get(ProductReviewListViewModel.class).refresh();
        // A count of 12, rather than 11 plus a reloaded first page, shows that the refresh
        // replaced the list instead of appending to it.
        waitFor(() -> reviews.getAdapter().getItemCount() == 12);
        reviews.scrollToPosition(0);
        waitFor(() -> reviews.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Quynh", rowText(reviews, 0, R.id.item_product_review_tv_name));
    }

    @Test
    public void aFailedLoadWithoutNetworkShowsTheOfflineView() throws Exception {
        // startApp signs the user in before either review list is opened.
        startApp();
        // with network, a pull to refresh that fails stops its spinner
        Activity failed = Robolectric.buildActivity(ProductReviewListActivity.class, new Intent().putExtra("Detail_ItemId", 999L)).setup().get();
        SwipeRefreshLayout refresh = failed.findViewById(R.id.activity_product_review_list_rfl_refresh);
        // The spinner is turned on by hand, so a failed refresh must be what turns it off. With a
        // network present, the offline view stays hidden.
        refresh.setRefreshing(true);
        ViewModelProviders.of((FragmentActivity) failed).get(ProductReviewListViewModel.class).refresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(View.GONE, failed.findViewById(R.id.activity_product_review_list_widget_no_internet).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline, so the next list shows the
        // no-internet widget instead of its rows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("Detail_ItemId", 999L);
        Activity list = Robolectric.buildActivity(ProductReviewListActivity.class, intent).setup().get();

        waitFor(() -> list.findViewById(R.id.activity_product_review_list_widget_no_internet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.activity_product_review_list_rlv_reviews).getVisibility());
    }

    @Test
    public void aReviewOfADeliveredOrderIsStoredOnceAndNeedsARating() throws Exception {
        startApp();
        // A delivered order with one line of item 103 can be reviewed.
        addOrder(9001, "DELIVERED");
        WriteReviewActivity screen = openWriteReview(9001);
        assertEquals("Black Milk Tea", ((TextView) screen.findViewById(R.id.activity_write_review_tv_product_name)).getText().toString());
        // The price is shown as the raw amount joined to the currency, with no separators.
        assertEquals("40000đ", ((TextView) screen.findViewById(R.id.activity_write_review_tv_price)).getText().toString());
        assertEquals("Quantity: 2", ((TextView) screen.findViewById(R.id.activity_write_review_tv_quantity)).getText().toString());

        screen.findViewById(R.id.activity_write_review_rl_submit).performClick();
        // Submitting without a rating shows a warning dialog, found by its fragment tag, and
        // stores nothing, so the server still holds its 12 reviews.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("empty_star_warning") != null);
        assertEquals(12, server.list("reviews").size());

        ((ViewGroup) screen.findViewById(R.id.activity_write_review_rating_view)).getChildAt(3).performClick();
        ((EditText) screen.findViewById(R.id.activity_write_review_edt_title)).setText("Creamy");
        ((EditText) screen.findViewById(R.id.activity_write_review_edt_review_content)).setText("Just sweet enough.");
        screen.findViewById(R.id.activity_write_review_rl_submit).performClick();
        // A successful submit finishes the screen with RESULT_OK and thanks the user.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // New reviews are appended, so index 12 is the one just stored.
        JsonObject review = server.list("reviews").get(12).getAsJsonObject();
        assertEquals(103, review.get("itemId").getAsLong());
        assertEquals(4, review.get("rate").getAsInt());
        assertEquals("Creamy", review.get("title").getAsString());

        // The same order and item can't be reviewed twice: the screen stays open.
        assertRefused(openWriteReview(9001));
    }

    @Test
    public void anOrderNotYetDeliveredCannotBeReviewed() throws Exception {
        startApp();
        addOrder(9002, "ORDERED");
        assertRefused(openWriteReview(9002));
    }

    private static void assertRefused(WriteReviewActivity screen) throws Exception {
        // Records the review count, rates five stars and submits. It then waits until the submit
        // status holds any value, because a refused submit does not finish the screen. It passes
        // only if the screen stays open and no review was added.
        int reviews = server.list("reviews").size();
        ((ViewGroup) screen.findViewById(R.id.activity_write_review_rating_view)).getChildAt(4).performClick();
        screen.findViewById(R.id.activity_write_review_rl_submit).performClick();
        waitFor(() -> ViewModelProviders.of(screen).get(WriteReviewViewModel.class).getSubmitReviewStatus().getValue() != null);
        assertFalse(screen.isFinishing());
        assertEquals(reviews, server.list("reviews").size());
    }

    /** An order of the user with one line of item 103, as checkout stores it. */
    private static void addOrder(long id, String status) {
        // The order belongs to the cached user and has the given status. Its single line of item
        // 103, quantity 2, matches the line that openWriteReview sends.
        server.list("orders").add(JsonParser.parseString("{id: " + id + ", userId: " + AppUtils.getGoSellUserCache().getId()
                + ", status: '" + status + "', items: [{itemId: 103, quantity: 2}]}"));
    }

    /** Opens the review of the order's line as the order detail does. */
    private static WriteReviewActivity openWriteReview(long orderId) {
        // Gson builds the order line passed to the screen as "OrderInfo". Its name, price,
        // currency and quantity fill the screen's product summary, and its order and item ids say
        // which line is being reviewed.
        ProdOrderHistoryModel line = new Gson().fromJson("{orderId: " + orderId + ", itemId: 103, name: 'Black Milk Tea',"
                + " price: 40000, currency: 'đ', quantity: 2}", ProdOrderHistoryModel.class);
        Intent intent = new Intent().putExtra("OrderInfo", line);
        return Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The holder is null when the row is not laid out, so the test fails here with an
        // assertion rather than a NullPointerException.
        assertNotNull(holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}

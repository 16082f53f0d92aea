/*
 * Opens the loyalty points, rewards and barcode screens, either from the account tab of the user
 * signed in by signedInAsMai or with no session, and checks what they show from the test server's
 * data. The points test also adds a ledger entry on the server and runs a refresh. During that
 * refresh it holds the server's lock, so the request cannot be answered while the spinner is
 * checked. Lists and texts are waited for, because the screens fill them only after their calls
 * return.
 */
package com.renrato.gosell.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.barcode.MyBarcodeActivity;
import com.renrato.gosell.ui.modules.loyalty_points.LoyaltyPointActivity;
import com.renrato.gosell.ui.modules.rewards.RewardActivity;
import com.renrato.gosell.utils.AppUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The signed-in user's loyalty points, rewards and barcode, opened from the account tab.
 */
public class PointsAndRewardsTest extends AccountTestBase {

    @Test
    public void loyaltyPointsShowTotalsAndBothLists() throws Exception {
        signedInAsMai();
        MainActivity main = openAccountTab();
        waitFor(() -> visible(main, R.id.rlLoyaltyPoints));

        LoyaltyPointActivity points = tapAndOpen(main, R.id.rlLoyaltyPoints, LoyaltyPointActivity.class);

        // earned 120 + 80 (30 more expired), 60 spent on a reward, 50 waiting for an order
        waitFor(() -> "140".equals(text(points, R.id.tvAvailablePoints)));
        // Totals appear together, so after available is waited for, pending and redeemed can be
        // read directly.
        assertEquals("50", text(points, R.id.tvPendingPoints));
        assertEquals("60", text(points, R.id.tvRedeemedPoints));
        // There is one redeem row, for the reward, and four earning rows. The first earning row is
        // the pending order entry, with its status after the date.
        waitFor(() -> ((RecyclerView) points.findViewById(R.id.rlvRedeemPoints)).getAdapter().getItemCount() == 1);
        RecyclerView earned = points.findViewById(R.id.rlvEarningPoints);
        waitFor(() -> earned.getAdapter().getItemCount() == 4);
        assertEquals("Order #2002", rowText(earned, 0, R.id.item_loyalty_point_tv_title));
        assertEquals("20/11/2026 · Pending", rowText(earned, 0, R.id.item_loyalty_point_tv_date));

        // 20 more held for an order: a pull to refresh keeps spinning while it loads, then counts them as redeemed
        server.list("loyaltyLedger").add(JsonParser.parseString("{id: 6, storeId: 1, userId: 11, type: 'SPEND', status: 'LOCKED',"
                + " point: 20, orderId: 2004, createdDate: '2026-12-01T12:00:00Z'}"));
        SwipeRefreshLayout refresh = points.findViewById(R.id.srlRefreshData);
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection to
        // start the refresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Lets earlier delayed main-looper work finish before the refresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        synchronized (server) { // the server answers once the spinner is checked
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A full second of main-looper time passes inside the lock, which shows the spinner is
            // not turned off before the data arrives.
            assertTrue(refresh.isRefreshing());
        }
        // Available falls from 140 to 120 and redeemed rises from 60 to 80, because the locked 20
        // counts as redeemed, not pending.
        waitFor(() -> "120".equals(text(points, R.id.tvAvailablePoints)));
        assertEquals("80", text(points, R.id.tvRedeemedPoints));
        // The spinner only stops once the work posted after the reload has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aCustomerWithoutPointsSeesZerosAndNoData() throws Exception {
        // startApp runs with no session cached, so the points screen, opened directly, has no user
        // data.
        startApp();
        LoyaltyPointActivity points = Robolectric.buildActivity(LoyaltyPointActivity.class).setup().get();

        // Both empty-state containers must show, and the totals must read "0" rather than stay
        // blank.
        waitFor(() -> visible(points, R.id.llRedeemPointNoDataContainer) && visible(points, R.id.llEarningPointNoDataContainer));
        assertEquals("0", text(points, R.id.tvAvailablePoints));
        assertEquals("0", text(points, R.id.tvRedeemedPoints));
    }

    @Test
    public void rewardsSplitActiveFromPastAndOneIsUsedInTheCart() throws Exception {
        signedInAsMai();
        MainActivity main = openAccountTab();
        RewardActivity rewards = tapAndOpen(main, R.id.fragment_tab_account_user_profile_rl_rewards_container, RewardActivity.class);
        // An array lets the lambda keep the lists it finds for the assertions below.
        RecyclerView[] lists = new RecyclerView[2];
        waitFor(() -> {
            // Fragment 0 holds the active rewards and fragment 1 the past ones. Both are looked up
            // again on every try, because their views may not exist yet.
            lists[0] = rewards.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fragment_reward_rv);
            lists[1] = rewards.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fragment_reward_rv);
            return lists[0].getChildCount() == 2 && lists[1].getChildCount() == 2;
        });
        assertEquals("Free milk tea", rowText(lists[0], 0, R.id.item_reward_tv_name));
        assertEquals("Code MAI-FREETEA · until 31/12/2099", rowText(lists[0], 0, R.id.item_reward_tv_code));
        // Of the past rewards, the first one expired and the second one was used.
        assertEquals("Expired", rowText(lists[1], 0, R.id.item_reward_tv_use));
        assertEquals("Used", rowText(lists[1], 1, R.id.item_reward_tv_use));

        // Tapping use on the second active reward starts the cart with that reward's code and a
        // From value of 1.
        lists[0].getChildAt(1).findViewById(R.id.item_reward_tv_use).performClick();

        Intent cart = shadowOf(rewards).getNextStartedActivity();
        assertEquals("com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity", cart.getComponent().getClassName());
        assertEquals("MAI-CEREMONY20", cart.getStringExtra("RewardCode"));
        assertEquals(1, cart.getIntExtra("From", 0));
    }

    @Test
    public void barcodeShowsTheCustomerProfileAndKeepsIt() throws Exception {
        signedInAsMai();
        MainActivity main = openAccountTab();

        MyBarcodeActivity barcode = tapAndOpen(main, R.id.fragment_tab_account_user_profile_ll_my_barcode_container, MyBarcodeActivity.class);

        // The code shown is the customer profile id from the server. The last check shows the
        // screen also stores it in the user cache.
        waitFor(() -> "50011".equals(text(barcode, R.id.activity_my_barcode_tv_code)));
        assertEquals("Mai Nguyen", text(barcode, R.id.activity_my_barcode_tv_user_name));
        // The barcode image must be drawn as a bitmap, not left empty or kept as a placeholder.
        assertTrue(((ImageView) barcode.findViewById(R.id.activity_my_barcode_iv_code)).getDrawable() instanceof BitmapDrawable);
        assertEquals("50011", AppUtils.getGoSellUserCache().getCustomerProfileId());
    }

    /**
     * Reads a TextView in a row that is already laid out. getChildAt only reaches attached rows,
     * so this works only for rows the RecyclerView has bound.
     */
    private static String rowText(RecyclerView list, int row, int viewId) {
        return ((android.widget.TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }
}

/*
 * Checks the main screen's account tab for a guest and for the user signed in by signedInAsMai,
 * and checks the screens its rows open. Each test starts the app through AccountTestBase, with a
 * session cached first where one is needed, and reads views by id. Taps go through opened or
 * tapAndOpen. Both idle the main looper after the click, so the intent the click started is
 * recorded before it is read.
 */
package com.renrato.gosell.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_list.ServiceBookingHistoryListActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.OrderHistoryActivity;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.MembershipInformationActivity;

import org.junit.Test;

/**
 * The account tab: a guest's and a signed-in user's rows, the membership screen and the support call.
 */
public class AccountTabTest extends AccountTestBase {
    /**
     * Rows that only a signed-in user sees. The guest test expects each of them hidden, and the
     * signed-in test expects each of them visible.
     */
    private static final int[] USER_ROWS = {R.id.fragment_tab_account_user_profile_cl_user_container,
            R.id.fragment_tab_account_user_profile_rl_products_ordered_container,
            R.id.fragment_tab_account_user_profile_rl_my_booking_container,
            R.id.fragment_tab_account_user_profile_rl_rewards_container,
            R.id.fragment_tab_account_user_profile_ll_my_barcode_container,
            R.id.fragment_tab_account_user_profile_rl_membership_information_container, R.id.rlLoyaltyPoints};

    @Test
    public void aGuestIsOfferedSignInAndTheStoreLanguages() throws Exception {
        MainActivity main = openAccountTab();

        assertTrue(visible(main, R.id.fragment_tab_account_user_profile_ll_login_container));
        for (int row : USER_ROWS) {
            assertFalse(visible(main, row));
        }
        // The language row is shown to a guest as well. oneLanguageHidesTheLanguageRow shows that
        // it hides once the store offers only one language.
        assertTrue(visible(main, R.id.fragment_tab_account_user_profile_rl_language_container));
    }

    @Test
    public void aSignedInUserSeesHerProfileLevelAndRows() throws Exception {
        signedInAsMai();
        MainActivity main = openAccountTab();

        // The loyalty row and the membership icon appear only after asynchronous loading finishes,
        // so the test waits for both before reading the name and level.
        waitFor(() -> visible(main, R.id.rlLoyaltyPoints) && visible(main, R.id.fragment_tab_account_iv_membership_icon));
        assertEquals("Mai Nguyen", text(main, R.id.fragment_tab_account_tv_user_name));
        assertEquals("Membership: Silver", text(main, R.id.fragment_tab_account_tv_membership_level));
        assertFalse(visible(main, R.id.fragment_tab_account_user_profile_ll_login_container));
        for (int row : USER_ROWS) {
            assertTrue(visible(main, row));
        }
    }

    @Test
    public void oneLanguageHidesTheLanguageRow() throws Exception {
        MainActivity main = (MainActivity) startApp();
        // The language list is cut to its first entry after start but before the account tab is
        // first opened, so the tab builds its rows from the shortened list.
        GoSellApplication.getInstance().setChangeableLanguages(GoSellApplication.getInstance().getChangeableLanguages().subList(0, 1));
        main.findViewById(R.id.main_tab_account).performClick();

        assertFalse(visible(main, R.id.fragment_tab_account_user_profile_rl_language_container));
    }

    @Test
    public void membershipShowsTheStoreLevelsWithTheUsersOwn() throws Exception {
        signedInAsMai();
        MainActivity main = openAccountTab();
        // The membership row and the icon are waited for before tapping, so the tab has the user's
        // data when the membership screen opens.
        waitFor(() -> visible(main, R.id.fragment_tab_account_user_profile_rl_membership_information_container)
                && visible(main, R.id.fragment_tab_account_iv_membership_icon));

        MembershipInformationActivity membership = tapAndOpen(main,
                R.id.fragment_tab_account_user_profile_rl_membership_information_container, MembershipInformationActivity.class);

        assertEquals("Membership: Silver", text(membership, R.id.activity_membership_information_tv_user_level));
        LinearLayout levels = membership.findViewById(R.id.activity_membership_information_ll_levels);
        // The store has two levels, each shown with its discount and its spend threshold, with ","
        // between thousands (1000000 is shown as 1,000,000). The first row is the user's own
        // Silver level, and it is expected in the colour #D81B60.
        assertEquals(2, levels.getChildCount());
        TextView silver = (TextView) levels.getChildAt(0);
        assertEquals("Silver: 5% off, from 1,000,000 spent", silver.getText().toString());
        assertEquals(Color.parseColor("#D81B60"), silver.getCurrentTextColor());
        assertEquals("Gold: 10% off, from 5,000,000 spent", ((TextView) levels.getChildAt(1)).getText().toString());
    }

    @Test
    public void rowsOpenOrdersBookingsAndTheAboutPage() throws Exception {
        signedInAsMai();
        MainActivity main = openAccountTab();

        // Each opened call taps one row and takes the next start that was recorded, so these three
        // checks read three separate starts in order.
        assertEquals(OrderHistoryActivity.class.getName(), opened(main, R.id.fragment_tab_account_user_profile_rl_products_ordered_container).getComponent().getClassName());
        assertEquals(ServiceBookingHistoryListActivity.class.getName(), opened(main, R.id.fragment_tab_account_user_profile_rl_my_booking_container).getComponent().getClassName());
        Intent about = opened(main, R.id.fragment_tab_account_user_profile_rl_about_container);
        assertEquals(GeneralFragmentContainerActivity.class.getName(), about.getComponent().getClassName());
        // The about row is identified only by these two extras. The test pins both their keys and
        // their values.
        assertEquals("about", about.getStringExtra("data_pa"));
        assertEquals(11, about.getIntExtra("action_when_open", 0));
    }

    /**
     * Taps the row and idles the main looper so the click handler runs. It returns the next
     * started intent, or null when the tap started nothing.
     */
    private static Intent opened(MainActivity main, int rowId) {
        main.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void callSupportDialsTheStore() throws Exception {
        // No session is cached: the support row dials the store for a guest too.
        MainActivity main = openAccountTab();

        Intent dial = opened(main, R.id.fragment_tab_account_user_profile_rl_support_container);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the store number with its country code and no space.
        assertEquals("tel:+84901234567", dial.getDataString());
    }
}

/*
 * Drives the products tab of MainActivity against the fake shop server: paging, price sort, the
 * filter menu's items and cover, and failed loads. openProductsTab moves to the tab and waits for
 * the first page. clickMenuItem and rowNamed find a menu row by its visible name, and nameAt reads
 * the product name at an adapter position. settle idles the main looper for 100 ms, so layout and
 * posted callbacks run before view holders or menu rows are read. The failing-load test breaks
 * requests by changing the store id in the server state, then sets it back to 1.
 */
package com.renrato.gosell.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;

import org.junit.Test;

import shopserver.ServerState;

/**
 * The products tab: the store's "Top Menu", all products paged by 20, price sort, a collection of
 * the menu, the menu's page / blog / link items, a product's detail, and failed loads.
 */
public class ProductsTabTest extends ShopTest {

    @Test
    public void browsesAllProductsPageByPageAndOpensOne() throws Exception {
        MainActivity main = openProductsTab();
        RecyclerView list = main.findViewById(R.id.fragment_tab_home_products_recycler_view);
        TextView menu = main.findViewById(R.id.home_product_filter_bar_tv_menu);
        assertEquals("All", menu.getText().toString());
        // The first page holds 20 of the 25 products.
        assertEquals(20, list.getAdapter().getItemCount());

        // The last row in sight asks for the second page: the last 5 of the 25.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        list.scrollToPosition(0);
        // Position 0 must be bound again before its view holder is looked up.
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("Detail_ItemId", 0));
    }

    @Test
    public void sortsByPriceAndFiltersByTheMenusCollection() throws Exception {
        MainActivity main = openProductsTab();
        RecyclerView list = main.findViewById(R.id.fragment_tab_home_products_recycler_view);

        // The first click puts Chrysanthemum Tea on top. The second reverses the order, putting
        // Private Tasting on top.
        main.findViewById(R.id.home_product_filter_bar_tv_price).performClick();
        waitFor(() -> "Chrysanthemum Tea".equals(nameAt(list, 0)));
        main.findViewById(R.id.home_product_filter_bar_tv_price).performClick();
        waitFor(() -> "Private Tasting".equals(nameAt(list, 0)));

        // The menu's "Best Sellers" keeps the sort: its 5 items, highest price first.
        main.findViewById(R.id.home_product_filter_bar_tv_menu).performClick();
        View cover = main.findViewById(R.id.activity_main_bottom_cover);
        // Opening the menu shows the cover over the bottom tabs, and choosing an item hides it
        // again.
        assertEquals(View.VISIBLE, cover.getVisibility());
        clickMenuItem(main, "Best Sellers");
        assertEquals(View.GONE, cover.getVisibility());
        waitFor(() -> list.getAdapter().getItemCount() == 5 && "Jasmine Green Tea".equals(nameAt(list, 0)));
    }

    @Test
    public void opensTheMenusPagesBlogAndLinksAndClosesOnTheCover() throws Exception {
        MainActivity main = openProductsTab();
        View menu = main.findViewById(R.id.home_product_filter_bar_tv_menu);
        RecyclerView menus = main.findViewById(R.id.home_product_filter_bar_rlv_menus);

        menu.performClick();
        clickMenuItem(main, "About us");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralFragmentContainerActivity.class.getName(), page.getComponent().getClassName());
        // A page item opens the fragment container with the page's slug as data_pa and 11 as
        // action_when_open. The blog below opens with a URL and 10.
        assertEquals("about-us", page.getStringExtra("data_pa"));
        assertEquals(11, page.getIntExtra("action_when_open", 0));

        menu.performClick();
        clickMenuItem(main, "Blog");
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertTrue(blog.getStringExtra("data_pa").endsWith("/theme/home/blog"));
        assertEquals(10, blog.getIntExtra("action_when_open", 0));

        // A folded item opens with its toggle; its article is a web page.
        menu.performClick();
        settle();
        ((View) rowNamed(menus, "Blog").getParent()).findViewById(R.id.item_home_product_filter_menu_tv_toggle).performClick();
        clickMenuItem(main, "Tea stories");
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("data_pa").endsWith("/theme/home/article/1"));

        menu.performClick();
        clickMenuItem(main, "Facebook");
        Intent link = shadowOf(main).getNextStartedActivity();
        // An external link becomes an ACTION_VIEW intent with the link as its data.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://facebook.example/lotustea", link.getDataString());

        // A tap on the cover over the tabs closes the open menu.
        menu.performClick();
        main.findViewById(R.id.activity_main_bottom_cover).performClick();
        settle();
        // After the cover tap, both the menu list and the cover are GONE.
        assertEquals(View.GONE, menus.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_bottom_cover).getVisibility());

        // On a device where no app opens the link, its tap does nothing.
        shadowOf(main.getApplication()).checkActivities(true);
        menu.performClick();
        clickMenuItem(main, "Facebook");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedMenuLoadEndsTheSpinnerAndAFailedPageIsAskedForAgain() throws Exception {
        MainActivity main = openProductsTab();
        RecyclerView list = main.findViewById(R.id.fragment_tab_home_products_recycler_view);
        SwipeRefreshLayout refresh = main.findViewById(R.id.fragment_tab_home_products_refresh_layout);
        JsonObject store = ServerState.data(server).getAsJsonObject("store");
        // Any id other than the seeded store's makes the menu and page requests fail; setting it
        // back to 1 restores them.
        store.addProperty("id", 99);

        // A pull whose menus fail ends its spinner.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());

        // The second page fails (its answer, as any page's, ends the spinner); the next scroll asks for it again.
        refresh.setRefreshing(true);
        list.scrollToPosition(19);
        waitFor(() -> !refresh.isRefreshing());
        store.addProperty("id", 1);
        list.scrollToPosition(0);
        // Scrolling back to 0 and settling, then down to 19 again, sends a fresh request for page
        // two, which now succeeds.
        settle();
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    static MainActivity openProductsTab() throws Exception {
        MainActivity main = (MainActivity) startApp();
        main.moveToTab(MainActivity.TAB_PRODUCT_INDEX);
        RecyclerView list = main.findViewById(R.id.fragment_tab_home_products_recycler_view);
        // The adapter can be null until the tab's fragment is set up, hence the check before
        // reading its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle();
        return main;
    }

    private static void clickMenuItem(MainActivity main, String name) throws Exception {
        RecyclerView menus = main.findViewById(R.id.home_product_filter_bar_rlv_menus);
        // Settles before the lookup, so the rows of the menu just opened are laid out, and after
        // the click, so its effects run.
        settle();
        rowNamed(menus, name).performClick();
        settle();
    }

    private static TextView rowNamed(RecyclerView menus, String name) {
        // Only laid-out children are searched, so an item scrolled out of view is not found.
        for (int i = 0; i < menus.getChildCount(); i++) {
            TextView row = menus.getChildAt(i).findViewById(R.id.item_home_product_filter_menu_tv_name);
            if (name.contentEquals(row.getText())) {
                return row;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    static String nameAt(RecyclerView list, int position) {
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives null when the position has no bound holder, such as off screen or not loaded yet,
        // so waitFor conditions keep polling instead of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.item_deal_product_tv_name)).getText().toString();
    }

    /** Lays the screen out again and runs what that posts. */
    static void settle() {
        // idleFor advances the main looper's clock by 100 ms and runs every task that falls due,
        // including delayed posts inside that window.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}

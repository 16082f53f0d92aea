/*
 * Checks the home tab built from native theme components, which is the variant shown when the
 * store's newThemeEngineUrl is empty. Each test seeds the store configuration, starts the app and
 * looks up views on the main activity. With the default components, the home tab shows a slider
 * and a grid whose cards open service, product and collection screens. A milk-tea header gets a
 * search image card. With no components at all, the home action bar shows the shop's logo, its
 * title and a search button.
 */
package com.renrato.gosell.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.MainTabHomeFragment;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.ui.widget.ImageCardView;

import org.junit.Test;

/**
 * Without a theme-engine page the home tab shows the store's theme components; each card
 * opens its destination. Also the home action bar and the image card.
 */
public class NativeHomeTest extends HomeShopTest {

    /**
     * Blanking newThemeEngineUrl under store.mobileConfig switches the home tab to
     * MainTabHomeFragment. The string is a bare JSON member, so each seed wraps it in braces.
     */
    private static final String NO_THEME_ENGINE = "\"store\":{\"mobileConfig\":{\"newThemeEngineUrl\":\"\"}}";

    @Test
    public void themedHomeShowsTheStoreComponentsAndOpensEachCard() throws Exception {
        seed("{" + NO_THEME_ENGINE + "}");
        Activity main = startApp();
        assertTrue(homeTab(main) instanceof MainTabHomeFragment);
        LinearLayout components = main.findViewById(R.id.fragment_main_tab_home_components);
        // The default data yields two components, a slider and a grid. They appear only after
        // loading, which is why the test waits.
        waitFor(() -> components.getChildCount() == 2);
        // A jewelry header, found by its phone button, is present, and in that case the action bar
        // stays gone.
        assertNotNull(main.findViewById(R.id.them_jewelry_header_btn_phone));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_main_tab_home_action_bar).getVisibility());

        RecyclerView slider = (RecyclerView) components.getChildAt(0);
        assertEquals(3, slider.getAdapter().getItemCount());
        // RecyclerView binds view holders only after layout, so the first card may not exist until
        // this wait passes.
        waitFor(() -> slider.findViewHolderForAdapterPosition(0) != null);
        slider.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(201, intent.getLongExtra("Detail_ItemId", 0));

        RecyclerView grid = (RecyclerView) components.getChildAt(1);
        assertEquals(5, grid.getAdapter().getItemCount());
        grid.scrollToPosition(4);
        // Scrolling to position 4 and then waiting for both positions 0 and 4 ensures that both
        // ends of the five-item grid are bound before each is clicked.
        waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ItemDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The last grid card links to a collection and sends a CollapsibleMenuItem that carries id
        // 31 and the collection name.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        CollapsibleMenuItem collection = (CollapsibleMenuItem) shadowOf(main).getNextStartedActivity().getSerializableExtra("SELECTED_MENU");
        assertEquals(31L, (long) collection.getCollectionId());
        assertEquals("Best Sellers", collection.getName());
    }

    @Test
    public void milkTeaHeaderAndItsSearchImageCard() throws Exception {
        // This seed has one HEADER_MILKTEA component with a single empty data object. Because
        // merge does not combine arrays, this list replaces the whole default component list.
        seed("{" + NO_THEME_ENGINE + ",\"themeComponents\":[{\"type\":\"HEADER_MILKTEA\",\"data\":[{}]}]}");
        Activity main = startApp();
        waitFor(() -> main.findViewById(R.id.theme_milktea_header_iv_icon_search) != null);
        ImageCardView searchIcon = main.findViewById(R.id.theme_milktea_header_iv_icon_search);
        // The search icon's image is centered without scaling and is created from ic_home_search.
        assertEquals(ImageView.ScaleType.CENTER, searchIcon.getImageView().getScaleType());
        assertEquals(R.drawable.ic_home_search, shadowOf(searchIcon.getImageView().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAHeaderTheActionBarShowsTheShopAndOpensSearch() throws Exception {
        // An empty component list leaves no header, so the action bar becomes visible instead.
        seed("{" + NO_THEME_ENGINE + ",\"themeComponents\":[]}");
        Activity main = startApp();
        View actionBar = main.findViewById(R.id.fragment_main_tab_home_action_bar);
        assertEquals(View.VISIBLE, actionBar.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_bar_home_shop_logo).getVisibility());
        assertEquals("Lotus Tea House", ((TextView) main.findViewById(R.id.action_bar_home_title)).getText().toString());
        main.findViewById(R.id.action_bar_home_btn_search).performClick();
        assertEquals(CombineSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a bar made in code holds the same views
        HomeActionBar inCode = new HomeActionBar(main);
        inCode.setTitle("Menu");
        assertEquals("Menu", ((TextView) inCode.findViewById(R.id.action_bar_home_title)).getText().toString());
    }
}

/*
 * Opens a collection and the flash-sale screens the way a home-page link does, through
 * GoSellActionRedirectCenter on a started MainActivity. It then builds whichever activity that
 * link started, using the class name read from the intent. The flash-sale tests pass a UTC date,
 * today or tomorrow, as the destination value and check the campaign status and the prices and
 * sold labels of the rows. settle from ProductsTabTest runs posted main-looper work, so view
 * holders exist before they are read.
 */
package com.renrato.gosell.products;

import static com.renrato.gosell.products.ProductsTabTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.ServerState;

/**
 * A collection opened as a destination (titled from the server when it comes without a name) and
 * the flash sales of a day.
 */
public class CollectionAndFlashSaleTest extends ShopTest {

    @Test
    public void opensACollectionUnderItsName() throws Exception {
        Activity collection = open("COLLECTION", "31");
        RecyclerView list = collection.findViewById(R.id.fragment_tab_home_products_recycler_view);
        // The title is awaited separately from the rows.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        waitFor(() -> "Best Sellers".contentEquals(((TextView) collection.findViewById(R.id.action_bar_basic_tv_title)).getText()));
        // The filter bar's menu control is INVISIBLE on a collection screen, so it keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, collection.findViewById(R.id.home_product_filter_bar_tv_menu).getVisibility());
    }

    @Test
    public void listsTodaysFlashSaleAndOpensAProductOnItsModel() throws Exception {
        // a campaign begun yesterday that still runs is one of today's
        ServerState.data(server).getAsJsonArray("flashSaleCampaigns").get(0).getAsJsonObject().addProperty("startTime", "{YESTERDAY}T20:00:00Z");
        // Today's date is taken in UTC, to match the Z-suffixed campaign times.
        Activity flashSale = open("FLASH_SALE", LocalDate.now(ZoneOffset.UTC).toString());
        RecyclerView list = flashSale.findViewById(R.id.activity_flash_sale_campaign_recycler_view);
        // The adapter may still be null right after setup, so that is checked before reading its
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        settle();
        assertEquals("Ends in", ((TextView) flashSale.findViewById(R.id.activity_flash_sale_campaign_tv_status)).getText().toString());
        View peachTea = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("79,000 đ", ((TextView) peachTea.findViewById(R.id.tvProductNewPrice)).getText().toString());
        assertEquals("99,000 đ", ((TextView) peachTea.findViewById(R.id.tvProductOrgPrice)).getText().toString());
        assertEquals("Sold 7", ((TextView) peachTea.findViewById(R.id.tvSoldCount)).getText().toString());
        // Row 1 opens the product detail with item 102 and model 5002 as long extras.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(flashSale).getNextStartedActivity();
        assertEquals(102L, detail.getLongExtra("Detail_ItemId", 0));
        assertEquals(5002L, detail.getLongExtra("Detail_VariationModeId", 0));

        // Row 2 may be off screen, so the list scrolls and settles before its holder is looked up.
        list.scrollToPosition(2);
        settle();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivIconSoldOut).getVisibility());
    }

    @Test
    public void hidesTomorrowsPricesUntilTheSaleStarts() throws Exception {
        // A date one day ahead gives a campaign that has not started, which the status shows as
        // Starts in.
        Activity flashSale = open("FLASH_SALE", LocalDate.now(ZoneOffset.UTC).plusDays(1).toString());
        RecyclerView list = flashSale.findViewById(R.id.activity_flash_sale_campaign_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("Starts in", ((TextView) flashSale.findViewById(R.id.activity_flash_sale_campaign_tv_status)).getText().toString());
        assertEquals("1?5,000 đ", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProductNewPrice)).getText().toString());
        // The sold-count container is GONE before the sale starts.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlSoldCountContainer).getVisibility());
    }

    /** Opens the destination from the main screen, as a link of the store's home page does. */
    private static Activity open(String destinationType, String value) throws Exception {
        MainActivity main = (MainActivity) startApp();
        GoSellActionRedirectCenter.getInstance(main).clickWithDestination("", destinationType, value);
        // shadowOf(main) records the intent that the redirect started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}

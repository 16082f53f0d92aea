/*
 * Exercises GoSellActionRedirectCenter, which turns a title, a destination type and a value into a
 * started activity. The first test goes through the product, service model, collection, page,
 * flash sale and booking destinations and reads back the intent recorded on the main activity. It
 * then feeds malformed values and expects nothing to start. The second test builds
 * GeneralFragmentContainerActivity from recorded or hand-made intents and inspects what its
 * WebView was told to load.
 */
package com.renrato.gosell.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_detail.ServiceBookingHistoryDetailActivity;
import com.renrato.gosell.ui.modules.flash_sale.FlashSaleCampaignActivity;
import com.renrato.gosell.ui.modules.product.MenuCollectionProductActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Each destination type opens its screen with the extras it reads; bad values open nothing.
 * Web pages and shop pages show in GeneralFragmentContainerActivity.
 */
public class DestinationsTest extends HomeShopTest {

    @Test
    public void eachDestinationOpensItsScreen() throws Exception {
        Activity main = startApp();
        GoSellActionRedirectCenter center = GoSellActionRedirectCenter.getInstance(main);

        // A product value has the form itemId-variationId, so "102-5001" splits into Detail_ItemId
        // 102 and Detail_VariationModeId 5001.
        center.clickWithDestination("", "PRODUCT", "102-5001");
        // getNextStartedActivity consumes each recorded intent in turn, so every check reads the
        // start caused by the call just before it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(102, intent.getLongExtra("Detail_ItemId", 0));
        assertEquals(5001, intent.getLongExtra("Detail_VariationModeId", 0));
        assertEquals(main.getClass().toString(), intent.getStringExtra("From"));

        // A model whose itemType is SERVICE goes to the service screen instead of
        // ItemDetailsActivity. Only id and itemType need to be set for this.
        center.openProductOrServiceDetail(new Gson().fromJson("{\"id\":202,\"itemType\":\"SERVICE\"}", GSProductModel.class));
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(202, intent.getLongExtra("Detail_ItemId", 0));

        center.clickWithDestination("Services", "COLLECTION", "32");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuCollectionProductActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("HideFilterMenu", false));
        // The title given to clickWithDestination becomes the name of the CollapsibleMenuItem sent
        // as SELECTED_MENU, and the filter menu is hidden.
        assertEquals("Services", ((CollapsibleMenuItem) intent.getSerializableExtra("SELECTED_MENU")).getName());

        center.clickWithDestination("About us", "PAGE", "about");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralFragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        // A PAGE destination sends action code 11 together with the title. openPage below uses the
        // same code to open pages by slug or by id.
        assertEquals(11, intent.getIntExtra("action_when_open", 0));
        assertEquals("About us", intent.getStringExtra("data_pa_title"));

        center.clickWithDestination("", "FLASH_SALE", "2026-05-01");
        assertEquals(FlashSaleCampaignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        center.clickWithDestination("", "BOOKING", "7");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceBookingHistoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getLongExtra("BOOKING_ID", 0));

        // Zero and negative product ids, non-numeric and empty ones, a non-numeric service,
        // collection or booking id, and an unhandled type must all start nothing.
        for (String[] bad : new String[][]{{"PRODUCT", "0"}, {"PRODUCT", "-5"}, {"PRODUCT", "tea"}, {"PRODUCT", ""},
                {"SERVICE", "x"}, {"COLLECTION", "best"}, {"BOOKING", "x"}, {"NEWS", "1"}}) {
            center.clickWithDestination("", bad[0], bad[1]);
            // The message names the failing pair. A null result also shows that no earlier start
            // was left unconsumed, since the queue would return that intent first.
            assertNull(bad[0] + " " + bad[1], shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void webPagesAndShopPagesShowInTheContainer() throws Exception {
        Activity main = startApp();
        // A URL destination passes the URL itself as the value; the container loads it as a URL
        // with a Platform header and shows the given title.
        String url = server.baseUrl() + "theme/en/page/about";
        GoSellActionRedirectCenter.getInstance(main).clickWithDestination("About us", "URL", url);
        Activity container = Robolectric.buildActivity(GeneralFragmentContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView webView = container.findViewById(R.id.fragment_webview_main);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("ANDROID", shadowOf(webView).getLastAdditionalHttpHeaders().get("Platform"));
        assertEquals("About us", ((TextView) container.findViewById(R.id.fragment_webview_tv_title)).getText().toString());
        container.onBackPressed();
        assertTrue(container.isFinishing());

        // Given a slug or a numeric id, the page content arrives as HTML data rather than as a URL
        // load, so the test waits on loadDataWithBaseURL.
        WebView bySlug = openPage("about");
        waitFor(() -> shadowOf(bySlug).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(bySlug).getLastLoadDataWithBaseURL().data.contains("<body><p>Lotus Tea House brews"));

        WebView byId = openPage("41");
        waitFor(() -> shadowOf(byId).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(byId).getLastLoadDataWithBaseURL().data.contains("<title>About us</title>"));

        // asked for no page at all, it shows an empty one
        WebView none = openPage(null);
        // There is no wait here: the empty body is expected to be loaded as soon as setup returns.
        assertTrue(shadowOf(none).getLastLoadDataWithBaseURL().data.contains("<body></body>"));
    }

    /**
     * Builds and sets up a container straight from an intent holding data_pa and the page action
     * code 11, then returns its WebView. A null value goes in as a null extra.
     */
    private WebView openPage(String value) {
        Intent intent = new Intent().putExtra("data_pa", value).putExtra("action_when_open", 11);
        return Robolectric.buildActivity(GeneralFragmentContainerActivity.class, intent).setup().get()
                .findViewById(R.id.fragment_webview_main);
    }
}

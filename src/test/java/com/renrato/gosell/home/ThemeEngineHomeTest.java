/*
 * Checks the theme-engine home tab, the variant used with the default seed data. Its fragment
 * loads the store's theme page in a WebView with Platform, bearer Authorization and
 * StatusBarHeight headers. Its WebViewClient intercepts links and maps each URL shape to an app
 * screen. The tests call shouldOverrideUrlLoading directly, with URLs taken from the served page
 * or built on the theme base, and read the started intent from the main activity. A third test
 * triggers pull-to-refresh and listens on EventBus for the shop update that follows.
 */
package com.renrato.gosell.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.theme_engine.MainTabHomeWithThemeEngineFragment;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.UpdateShopEvent;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.flash_sale.FlashSaleCampaignActivity;
import com.renrato.gosell.ui.modules.product.MenuCollectionProductActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/**
 * The home tab shows the store's theme-engine page; its links open the app's screens.
 */
public class ThemeEngineHomeTest extends HomeShopTest {

    /**
     * onUpdateShop sets this field when EventBus delivers the event, and the refresh test waits
     * until it is non-null.
     */
    private UpdateShopEvent shopEvent;

    @Test
    public void homeTabLoadsTheStorePageAndItsLinksOpenTheirScreens() throws Exception {
        Activity main = startApp();
        assertTrue(homeTab(main) instanceof MainTabHomeWithThemeEngineFragment);
        WebView webView = main.findViewById(R.id.web_view);
        String themeUrl = server.baseUrl() + "theme/home";
        // This is the signed-in user's cached access token. It must reach the WebView as a Bearer
        // header, and it is reused to fetch the page directly.
        String token = AppUtils.getGoSellUserCache().getAccessToken();
        assertEquals(themeUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals("ANDROID", shadowOf(webView).getLastAdditionalHttpHeaders().get("Platform"));
        assertEquals("Bearer " + token, shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().containsKey("StatusBarHeight"));

        // Fetches the same page the WebView loaded, so the links tested come from the served HTML
        // rather than being written by hand.
        String page = get(themeUrl, token);
        // Takes the first href containing -p102, the product link whose slug ends in the item id.
        Matcher link = Pattern.compile("href=\"([^\"]+-p102[^\"]*)\"").matcher(page);
        assertTrue(link.find());
        // A return of true means the client handled the link itself, starting an activity instead
        // of letting the WebView navigate.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getLongExtra("Detail_ItemId", 0));
        assertEquals(5001, detail.getLongExtra("Detail_VariationModeId", 0));

        Matcher blog = Pattern.compile("href=\"([^\"]+)\">Blog<").matcher(page);
        assertTrue(blog.find());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, blog.group(1));
        // The blog link opens a container whose data_pa is a URL. Fetching that URL with the token
        // shows it points at the blog page.
        assertTrue(get(shadowOf(main).getNextStartedActivity().getStringExtra("data_pa"), token).contains("<h1>Blog</h1>"));
    }

    @Test
    public void eachKindOfLinkGoesWhereItsRuleSends() throws Exception {
        Activity main = startApp();
        WebView webView = main.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String site = server.baseUrl() + "theme";
        String lang = AppUtils.getUserChangedLang();

        // A bare /product/<id> link carries no variation, so that extra is left out altogether
        // rather than set to zero.
        client.shouldOverrideUrlLoading(webView, site + "/product/105");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(105, intent.getLongExtra("Detail_ItemId", 0));
        assertFalse(intent.hasExtra("Detail_VariationModeId"));

        // Slug links end in -p<id> for services and -c<id> for collections, so 203 and 31 below
        // are read from the URLs.
        client.shouldOverrideUrlLoading(webView, site + "/service/cake-workshop-p203");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(203, intent.getLongExtra("Detail_ItemId", 0));

        client.shouldOverrideUrlLoading(webView, site + "/collection/best-sellers-c31");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuCollectionProductActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(31L, (long) ((CollapsibleMenuItem) intent.getSerializableExtra("SELECTED_MENU")).getCollectionId());

        client.shouldOverrideUrlLoading(webView, site + "/search");
        assertEquals(CombineSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        client.shouldOverrideUrlLoading(webView, site + "/page/about");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GeneralFragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        // A page link gets the user's language inserted after the theme base, so
        // .../theme/page/about becomes .../theme/<lang>/page/about. It opens with action code 10,
        // whereas PAGE destinations use 11.
        assertEquals(site + "/" + lang + "/page/about", intent.getStringExtra("data_pa"));
        assertEquals(10, intent.getIntExtra("action_when_open", 0));

        client.shouldOverrideUrlLoading(webView, site + "/blog");
        // The blog index keeps its URL unchanged; only a post such as /blog/7 gains the language
        // segment.
        assertEquals(site + "/blog", shadowOf(main).getNextStartedActivity().getStringExtra("data_pa"));
        client.shouldOverrideUrlLoading(webView, site + "/blog/7");
        assertEquals(site + "/" + lang + "/blog/7", shadowOf(main).getNextStartedActivity().getStringExtra("data_pa"));

        client.shouldOverrideUrlLoading(webView, site + "/flash-sale?date=2026-05-01");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FlashSaleCampaignActivity.class.getName(), intent.getComponent().getClassName());
        // The date query parameter is passed on as SELECTED_DATE.
        assertEquals("2026-05-01", intent.getStringExtra("SELECTED_DATE"));

        client.shouldOverrideUrlLoading(webView, "shop.example/about");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://shop.example/about", intent.getDataString());

        client.shouldOverrideUrlLoading(webView, site + "/home/");
        // The home link reloads the WebView in place instead of starting anything, and the reload
        // is counted exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.shouldOverrideUrlLoading(webView, site + "/product/");
        // /product/ with no id starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        BottomNavigationView tabs = main.findViewById(R.id.activity_main_bottom_navigation);
        // After these links, the bottom navigation is expected to be on its second item.
        assertEquals(tabs.getMenu().getItem(1).getItemId(), tabs.getSelectedItemId());
    }

    @Test
    public void pullToRefreshReloadsAndUpdatesTheStoreInfo() throws Exception {
        Activity main = startApp();
        // This seed runs after start, so only the refresh below can bring the new shop name and
        // logo into the app.
        seed("{\"store\":{\"info\":{\"shopName\":\"Lotus Tea Garden\",\"logos\":{\"shopLogo\":{\"imageId\":\"logo2\"}}}}}");
        EventBus.getDefault().register(this);
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_refresh);
        // The refresh listener is read by reflection from SwipeRefreshLayout's mListener field, so
        // calling onRefresh runs what a swipe would run without any touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        waitFor(() -> shopEvent != null);
        // The test unregisters as soon as the event has arrived, so later shop events no longer
        // reach it.
        EventBus.getDefault().unregister(this);
        assertEquals("UPDATE_SHOP_NAME_EVENT", shopEvent.getTargetName());
        assertEquals("Lotus Tea Garden", GoSellApplication.getInstance().getStoreInfo().getShopName());
        AmazonImageModel logo = (AmazonImageModel) GoSellCacheHelper.getGoSellCache()
                .getObjectFromSharePreferenceSync("SHOP_LOGO", AmazonImageModel.class);
        // The logo is cached as an AmazonImageModel under SHOP_LOGO, and its full URL ends in the
        // seeded imageId followed by .png.
        assertTrue(logo.getFullUrl().endsWith("/logo2.png"));
    }

    /**
     * EventBus calls this for each UpdateShopEvent posted while the test is registered, and each
     * call overwrites the previous event.
     */
    @Subscribe
    public void onUpdateShop(UpdateShopEvent event) {
        shopEvent = event;
    }
}

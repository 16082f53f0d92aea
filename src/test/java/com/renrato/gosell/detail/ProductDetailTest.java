/*
 * Drives the product detail screen as a user would, in Robolectric, against the fake server that
 * ShopTest provides. openDetail starts the app, opens ItemDetailsActivity with the item and an
 * optional preselected model, and waits for loading to finish. Each test then clicks add to cart,
 * buy now, the variation popup and chat. cartLine reads back the signed-in user's stored cart line
 * for an item. Together these check what the screen shows, what reaches the server cart, the
 * extras that buy now passes to the cart screen, stock limits, and products with no variations or
 * an unknown id.
 */
package com.renrato.gosell.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Product detail: the product shown, a variation and quantity chosen, added to the user's cart on
 * the server; buy now opens the cart on that line.
 */
public class ProductDetailTest extends ShopTest {

    @Test
    public void showsTheProductAndAddsTheChosenVariationToTheCart() throws Exception {
        Activity detail = openDetail(102, -1);

        // With no preselected model, the title shows the product name and a prompt to choose a
        // variation, and the image counter reads one of one.
        assertEquals("Lotus Oolong", text(detail, R.id.item_detail_title_variation_tv_name));
        assertEquals("Choose a variation", text(detail, R.id.item_detail_title_variation_tv_variation));
        assertEquals("1/1", text(detail, R.id.tvImageNumber));
        // The similar-items section appears after the main content has loaded, so the test waits
        // for it before clicking anything.
        waitFor(() -> detail.findViewById(R.id.activity_item_details_similar_items).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.item_market_product_detail_footer_btn_add_to_cart).performClick();
        ViewGroup models = detail.findViewById(R.id.item_detail_popup_variation_ll_models);
        // The asserts below show that the second model row is model 5002, labelled Size L.
        models.getChildAt(1).performClick();
        // The quantity starts at 1 (buy now later stores 1), so one press on plus gives the 2
        // checked below.
        detail.findViewById(R.id.item_detail_popup_variation_btn_plus).performClick();
        detail.findViewById(R.id.item_detail_popup_variation_btn_confirm).performClick();
        // Adding to the cart goes through the server asynchronously, and this toast appears once
        // the add has succeeded.
        waitFor(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Variation: Size L", text(detail, R.id.item_detail_title_variation_tv_variation));
        JsonObject line = cartLine(102);
        assertEquals(5002, line.get("modelId").getAsLong());
        assertEquals(2, line.get("quantity").getAsLong());
        assertEquals(1, line.get("branchId").getAsLong());

        // Chat offers the shop's Facebook page and a call.
        detail.findViewById(R.id.activity_item_details_btn_chat).performClick();
        // Clicking the chat button shows the chat popup over the screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_item_details_chat_popup).getVisibility());
        detail.findViewById(R.id.popup_chat_tv_call).performClick();
        // The call option starts a dial intent whose tel: URI carries the shop's number.
        assertEquals("tel:+84901234567", shadowOf(detail).getNextStartedActivity().getDataString());
        // The overlay behind the chat popup is hidden again once the call option is used.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_item_details_rl_bg_overlay).getVisibility());
    }

    @Test
    public void buyNowAddsThePreselectedVariationAndOpensTheCartOnIt() throws Exception {
        Activity detail = openDetail(102, 5001);
        // The preselected model 5001 is named in the title without opening the popup.
        assertEquals("Variation: Size M", text(detail, R.id.item_detail_title_variation_tv_variation));

        detail.findViewById(R.id.item_market_product_detail_footer_btn_buy_now).performClick();
        // The model is already chosen, so the popup can be confirmed at once with its default
        // quantity of 1.
        detail.findViewById(R.id.item_detail_popup_variation_btn_confirm).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity", cart.getComponent().getClassName());
        // These extras tell the cart screen which branch, item and model to open on.
        assertEquals(1, cart.getLongExtra("BUY_NOW_BRANCH_ID", 0));
        assertEquals(102, cart.getLongExtra("BUY_NOW_ITEM_ID", 0));
        assertEquals(5001, cart.getLongExtra("BUY_NOW_VARIATION_MODEL_ID", 0));
        assertEquals(1, cartLine(102).get("quantity").getAsLong());
    }

    @Test
    public void aVariationMustBeChosenAndTheQuantityStaysWithinItsStock() throws Exception {
        Activity detail = openDetail(102, -1);
        detail.findViewById(R.id.item_market_product_detail_footer_btn_add_to_cart).performClick();
        detail.findViewById(R.id.item_detail_popup_variation_btn_confirm).performClick();
        // Confirming with no model chosen only shows a toast, and nothing is written to the server
        // cart.
        assertEquals("Please choose a variation", ShadowToast.getTextOfLatestToast());
        assertNull(cartLine(102));

        ((ViewGroup) detail.findViewById(R.id.item_detail_popup_variation_ll_models)).getChildAt(0).performClick();
        // Twenty-five presses from 1 would reach 26. The count stops at this model's stock of 20,
        // and the toast reports that stock.
        for (int i = 0; i < 25; i++) {
            detail.findViewById(R.id.item_detail_popup_variation_btn_plus).performClick();
        }
        assertEquals("20", text(detail, R.id.item_detail_popup_variation_tv_quantity));
        assertEquals("20 in stock", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.item_detail_popup_variation_btn_confirm).performClick();
        waitFor(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));

        // The server refuses more than the stock, counting what the cart already holds.
        detail.findViewById(R.id.item_market_product_detail_footer_btn_add_to_cart).performClick();
        detail.findViewById(R.id.item_detail_popup_variation_btn_confirm).performClick();
        waitFor(() -> "Out of stock".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves the stored line at the 20 units from the first add.
        assertEquals(20, cartLine(102).get("quantity").getAsLong());
    }

    @Test
    public void aProductWithoutVariationsIsBoughtWithoutOneAndAnUnknownOneIsNotAvailable() throws Exception {
        Activity detail = openDetail(101, -1);
        // A product with no variations hides the variation line in the title.
        assertEquals(View.GONE, detail.findViewById(R.id.item_detail_title_variation_tv_variation).getVisibility());
        detail.findViewById(R.id.item_market_product_detail_footer_btn_buy_now).performClick();
        detail.findViewById(R.id.item_detail_popup_variation_btn_confirm).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // getLongExtra defaults to 0 here, so the value -1 shows that buy now set the model extra
        // explicitly to -1.
        assertEquals(-1, shadowOf(detail).getNextStartedActivity().getLongExtra("BUY_NOW_VARIATION_MODEL_ID", 0));
        // The stored cart line records model id 0 for a product that has no variations.
        assertEquals(0, cartLine(101).get("modelId").getAsLong());

        Activity unknown = openDetail(999, -1);
        assertEquals("This product is not available", text(unknown, R.id.activity_item_details_tv_not_available));
        // For an unknown item the not-available text is shown, and the cover view over the footer
        // buttons is made visible.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.item_market_product_detail_footer_v_disable_button_cover_2).getVisibility());
    }

    @Test
    public void aChosenVariationShowsItsPriceWithoutTheProductsStruckPrice() throws Exception {
        // With no model chosen, item 108 shows its struck original price.
        assertEquals(View.VISIBLE, openDetail(108, -1).findViewById(R.id.item_detail_title_variation_tv_org_price).getVisibility());
        Activity variation = openDetail(108, 5006);
        // With model 5006 preselected, the title shows that model's own price and hides the struck
        // price.
        assertEquals("37,000 đ", text(variation, R.id.item_detail_title_variation_tv_price));
        assertEquals(View.GONE, variation.findViewById(R.id.item_detail_title_variation_tv_org_price).getVisibility());
    }

    /** Opens the product as GoSellActionRedirectCenter does from a screen of the started app. */
    static Activity openDetail(long itemId, long variationId) throws Exception {
        // The app is started first so that a user is signed in, and its main activity serves as
        // both the intent's context and its "From" value.
        Activity main = startApp();
        Intent intent = new Intent(main, ItemDetailsActivity.class);
        intent.putExtra("From", main.getClass().toString());
        intent.putExtra("Detail_ItemId", itemId);
        // Only a positive id is put in the intent, so -1 (or 0) opens the product with no model
        // preselected.
        if (variationId > 0) {
            intent.putExtra("Detail_VariationModeId", variationId);
        }
        // setup() takes the activity through create, start and resume, so its requests to the
        // server begin here.
        Activity detail = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        // Loading is done once the blank cover is gone, so callers can read views as soon as this
        // returns.
        waitFor(() -> detail.findViewById(R.id.activity_item_details_blank).getVisibility() == View.GONE);
        return detail;
    }

    /** The user's cart line of the item on the server, or null. */
    private static JsonObject cartLine(long itemId) {
        // Goes through every cart on the fake server, keeps the one whose userId matches the
        // cached user, and returns the first line with the item. It returns null when the user has
        // no cart or the cart has no such line.
        for (JsonElement cart : server.list("carts")) {
            if (cart.getAsJsonObject().get("userId").getAsLong() == AppUtils.getGoSellUserCache().getId()) {
                for (JsonElement line : cart.getAsJsonObject().getAsJsonArray("lines")) {
                    if (line.getAsJsonObject().get("itemId").getAsLong() == itemId) {
                        return line.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }
}

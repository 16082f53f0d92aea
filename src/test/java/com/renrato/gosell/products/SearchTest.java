/*
 * Drives CombineSearchActivity under Robolectric after startApp and judges each step by counts:
 * the results RecyclerView's adapter, the suggestion list, the history ListView and the keyword
 * list kept in GoSellCacheHelper's market cache. Each step that starts a search is followed by a
 * waitFor on the count the data should give, so later assertions read a finished list. Keywords go
 * in through submit. The history test builds a second activity to read what the first one stored.
 */
package com.renrato.gosell.products;

import static com.renrato.gosell.products.ProductsTabTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.ui.widget.GoSellSearchBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Product search: keyword results, suggestions, the kept history, paging, the category filter and
 * the no-results view.
 */
public class SearchTest extends ShopTest {

    @Test
    public void searchesAKeywordTakesASuggestionAndOpensAResult() throws Exception {
        startApp();
        CombineSearchActivity search = Robolectric.buildActivity(CombineSearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_results);
        // Before any keyword the screen lists a first page of 20 results; every later count is set
        // against this.
        waitFor(() -> results.getAdapter().getItemCount() == 20);

        // "tea" narrows the list to 8, fills the suggestion list for the same keyword and shows
        // its layout.
        submit(search, "tea");
        waitFor(() -> results.getAdapter().getItemCount() == 8);
        RecyclerView suggestions = search.findViewById(R.id.activity_search_combine_suggestion_list_suggestion);
        waitFor(() -> suggestions.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_search_combine_suggestion_layout).getVisibility());
        settle();
        // The first suggestion row is expected to read "green tea".
        assertEquals("green tea", ((TextView) suggestions.getChildAt(0)).getText().toString());

        // Picking the suggestion searches its text, which matches a single product.
        suggestions.getChildAt(0).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        settle();
        // Clicking that product's row starts ItemDetailsActivity with the product's id, 101, in
        // the Detail_ItemId extra.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("Detail_ItemId", 0));
    }

    @Test
    public void keepsEachKeywordOnceNewestFirstAndClearsThem() throws Exception {
        startApp();
        CombineSearchActivity search = Robolectric.buildActivity(CombineSearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_results);
        waitFor(() -> results.getAdapter().getItemCount() == 20);
        submit(search, "Tea");
        waitFor(() -> results.getAdapter().getItemCount() == 8);
        submit(search, "cake");
        waitFor(() -> results.getAdapter().getItemCount() == 5);
        // "TEA" matches the kept "Tea" regardless of case, so it is not stored a second time and
        // does not move to the front.
        submit(search, "TEA");
        waitFor(() -> results.getAdapter().getItemCount() == 8);
        // The empty keyword brings back the unfiltered 20 and is not stored.
        submit(search, "");
        waitFor(() -> results.getAdapter().getItemCount() == 20);
        // Two keywords remain, as cake then Tea, so cake is at index 0.
        assertEquals(2, GoSellCacheHelper.getMarketCache().getSearchHashTagList().size());
        assertEquals("cake", GoSellCacheHelper.getMarketCache().getSearchHashTagList().get(0).getHashTag());

        // The next search screen offers them; picking one searches it.
        CombineSearchActivity again = Robolectric.buildActivity(CombineSearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lvSearchHistory);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_hash_tag_wrapper).getVisibility());
        assertEquals(2, history.getCount());
        RecyclerView againResults = again.findViewById(R.id.rv_search_results);
        waitFor(() -> againResults.getAdapter().getItemCount() == 20);
        // with a further page of the first search shown, the picked keyword starts at its first page
        againResults.scrollToPosition(19);
        settle();
        againResults.scrollBy(0, 10);
        waitFor(() -> againResults.getAdapter().getItemCount() == 25);
        // Position 1 of the history is Tea; its 8 results replace the 25 rows instead of being
        // added to them.
        history.performItemClick(null, 1, 1);
        waitFor(() -> againResults.getAdapter().getItemCount() == 8);

        // Clearing empties the cached keyword list, not only the ListView.
        again.findViewById(R.id.btn_clear_all_hash_tag).performClick();
        assertEquals(0, GoSellCacheHelper.getMarketCache().getSearchHashTagList().size());
    }

    @Test
    public void pagesUntilAShortPageAndAFilterStartsAgainAtTheFirstPage() throws Exception {
        startApp();
        CombineSearchActivity search = Robolectric.buildActivity(CombineSearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_results);
        waitFor(() -> results.getAdapter().getItemCount() == 20);

        // Page 1 has 5 of the 25 items: fewer than 20, so no further page (and no progress row)
        // is asked for.
        results.scrollToPosition(19);
        settle();
        results.scrollBy(0, 10);
        waitFor(() -> results.getAdapter().getItemCount() == 25);
        results.scrollToPosition(24);
        settle();
        results.scrollBy(0, 10);
        // A further scroll past the short page leaves the count at 25, so no second page was
        // appended.
        assertEquals(25, results.getAdapter().getItemCount());

        // The category "Cakes" replaces the list with its first page.
        search.findViewById(R.id.search_filter_bar_tv_category).performClick();
        PopupMenu categories = ShadowPopupMenu.getLatestPopupMenu();
        // Index 2 of the popup menu is the item expected to be "Cakes"; its listener is called
        // directly to pick it.
        shadowOf(categories).getOnMenuItemClickListener().onMenuItemClick(categories.getMenu().getItem(2));
        waitFor(() -> results.getAdapter().getItemCount() == 8);
        assertEquals("Cakes", ((TextView) search.findViewById(R.id.search_filter_bar_tv_category)).getText().toString());

        // A keyword with no match empties the adapter and shows the no-results layout.
        submit(search, "zzz");
        waitFor(() -> search.findViewById(R.id.ll_no_results_found).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
    }

    /**
     * Imitates typing into the search bar and pressing the keyboard's search key: the search is
     * started by an IME_ACTION_SEARCH editor action on the bar's edit text, and settle runs before
     * the caller's waitFor.
     */
    private static void submit(CombineSearchActivity search, String keyword) {
        GoSellSearchBar bar = search.findViewById(R.id.search_bar);
        bar.setText(keyword);
        bar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }
}

/*
 * Drives a product search screen in which the search bar, the suggestion list and the search
 * history list all lead into search(). search() updates the shared keyword and paging state,
 * records the keyword in the cached history, and asks the presenter for one page of results. The
 * presenter answers through bindPAD, onNoResultsFound or bindSuggestion. The first two end in
 * handleAfterSearched, which switches between the result grid and the empty view and clears the
 * in-flight flags. Scrolling to the end calls searchMore, pull-to-refresh calls refresh, and a
 * filter change resets paging, and each of these sets its state before calling search.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fb_retargeting.FacebookRetargeting;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.tabs.home.adapter.SearchAdapter;
import com.renrato.gosell.ui.modules.tabs.home.adapter.SearchSuggestionAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchHashTag;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchSuggestionModel;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.PADSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.shop_categories_provider.ShopCategoriesProvider;
import com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar.SearchFilterBar;
import com.renrato.gosell.ui.widget.GoSellSearchBar;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the presenter's view and the filter bar's listener, so results and filter changes
 * both come back into this one class.
 */
public class CombineSearchActivity extends BaseActivity implements CombineSearchView, SearchFilterBar.OnFilterChangeListener {

    @BindView(R.id.search_bar)
    GoSellSearchBar mSearchBar;
    @BindView(R.id.search_filter_bar)
    SearchFilterBar mFilterBar;
    @BindView(R.id.fl_main_content)
    FrameLayout mFlMainContent;
    @BindView(R.id.srl_search_combine)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_search_results)
    RecyclerView mRvSearchResults;
    @BindView(R.id.activity_search_combine_suggestion_list_suggestion)
    RecyclerView mRvSearchSuggestion;
    @BindView(R.id.rl_hash_tag_wrapper)
    RelativeLayout mHashTagWrapper;
    @BindView(R.id.activity_search_combine_suggestion_layout)
    RelativeLayout mLayoutSuggestion;
    @BindView(R.id.ll_no_results_found) LinearLayout mLlNoResultsFound;
    @BindView(R.id.btn_clear_all_hash_tag) ImageView mBtnClearAllHashTags;
    @BindView(R.id.lvSearchHistory)
    ListView lvSearchHistory;

    /**
     * Holds the keyword of the last request; search() compares it with the bar text to decide
     * whether paging must restart.
     */
    private String mKeyword = "";
    /**
     * Set only by refresh() and cleared in handleAfterSearched; search() checks it before calling
     * showProgressDialog.
     */
    private boolean mIsRefresh;
    private boolean mIsSearching;
    private boolean mIsSearchingMore;
    /**
     * Makes the scroll listener ignore one onScrolled callback; it starts true and refresh() sets
     * it again.
     */
    private boolean mIsFirstTime = true;
    /**
     * Gates whether bindSuggestion may show the suggestion layout. Clicking the input sets it to
     * true, and picking a suggestion or a history entry sets it to false.
     */
    private boolean isShowSuggestion = true;
    /**
     * Turns false when a page returns fewer than 20 items, which stops further searchMore calls
     * until paging is reset.
     */
    private boolean mCanSearchMore = true;
    /**
     * Zero-based page index sent to the presenter; searchMore increments it and every reset puts
     * it back to 0.
     */
    private int mCurrentPage;
    private CombineSearchPresenter mPresenter;
    private SearchAdapter mAdapter;
    private SearchSuggestionAdapter mAdapterSearchSuggestion;
    private int mVisibleThreshold = 4;
    private int mLastVisibleItem;
    private int mTotalItemCount;
    /**
     * Results gathered across pages. Null means the next bindPAD starts a new list instead of
     * appending.
     */
    private List<BaseSearchModel> mData;
    private TermModel mCategory;
    private String mSort;
    private List<TermModel> mCategoryList;

    private String mSelectedHashTag;
    private ArrayAdapter<String> searchHistoryAdapter;
    /**
     * Search history, kept in the same order as the cached list; new keywords are inserted at the
     * front.
     */
    private List<SearchHashTag> mHashTagList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_combine;
    }

    @Override
    protected void initView() {
        // Let the window extend beyond the screen limits on KitKat through Pie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Must run first, because it creates the presenter and the adapter that the later init
        // steps and search() use.
        initData();
        initSearchBar();
        initSearchSuggestion();
        initFilterBar();
        initSearchContent();

        // Runs a first query with the text the bar currently holds, so the grid loads without the
        // user typing.
        search();
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        mSearchBar.setBackgroundColor(colorPrimaryConfig);
    }


    private void initSearchSuggestion() {
        mAdapterSearchSuggestion = new SearchSuggestionAdapter(this);
        mAdapterSearchSuggestion.setListener(new SearchSuggestionAdapter.OnSearchSuggestionSelected() {
            @Override
            public void onSearchSuggestionSelectKeyword(String suggestion) {
                // Cleared before search() so that a later bindSuggestion does not reopen the list
                // for the word just chosen.
                isShowSuggestion = false;
                mSearchBar.clearFocusSearch();
                mSearchBar.setText(suggestion);
                search();
                mLayoutSuggestion.setVisibility(View.GONE);
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvSearchSuggestion.setLayoutManager(linearLayoutManager);
        mRvSearchSuggestion.setAdapter(mAdapterSearchSuggestion);
        mRvSearchSuggestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) CombineSearchActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false leaves the touch to the RecyclerView, so scrolling and item taps
                // still work after the keyboard is hidden.
                return false;
            }
        });
    }

    private void initData() {
        mPresenter = new CombineSearchPresenterImp(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), this);
        mAdapter = new SearchAdapter(this);
        mCategoryList = new ArrayList<>();
    }

    private void initSearchBar() {
        mSearchBar.setBtnCancelVisible(false);
        mSearchBar.setHint(R.string.text_type_a_keyword);
        mSearchBar.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mLayoutSuggestion.setVisibility(View.GONE);
                    mHashTagWrapper.setVisibility(View.GONE);
                    search();
                }
                // Returns true for every action, so the editor's default handling is consumed even
                // for actions other than search.
                return true;
            }
        });
        mSearchBar.getBackButton().setVisibility(View.VISIBLE);
        mSearchBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(CombineSearchActivity.this);
                onBackPressed();
            }
        });
        mSearchBar.setListener(new GoSellSearchBar.OnBeecowSearchBarListener() {
            @Override
            public void onCancelSearch() {
                mLayoutSuggestion.setVisibility(View.GONE);
            }

            @Override
            public void onSearchInTyping(String s) {
                // Typing only hides the suggestions, once the text is empty; showing them is left
                // to bindSuggestion.
                if (StringUtils.isEmpty(s)) {
                    mLayoutSuggestion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSubmit(String s) {
                search();
                mLayoutSuggestion.setVisibility(View.GONE);
            }

            @Override
            public void onClick() {
                mLayoutSuggestion.setVisibility(View.GONE);
            }
        });
        mSearchBar.setInputSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input allows suggestions to appear again after they were turned off
                // by a selection.
                isShowSuggestion = true;
            }
        });
        mHashTagWrapper.setOnClickListener(view -> {
            mHashTagWrapper.setVisibility(View.GONE);
        });
    }

    private void initFilterBar() {
        ShopCategoriesProvider.loadProductCategories(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId()
                , new ShopCategoriesProvider.LoadDataListener() {
            @Override
            public void onSuccess(List<?> dataList) {
            }

            @Override
            public void onError() {
            }
        });
        // Filter changes are routed to onFilterChanged, which resets paging and searches again.
        mFilterBar.setFilterChangeListener(this);
    }

    private void initSearchContent() {
        mFlMainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(mSearchBar.getSearchEditText());
            }
        });

        initSearchHistory();
        initSearchResults();
    }

    private void initSearchResults() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one of the two columns, so those items sit two per row; any
                // other view type spans both columns.
                return mAdapter.getItemViewType(position) == 0 ? 1 : 2;
            }
        });
        mRvSearchResults.setLayoutManager(gridLayoutManager);
        mRvSearchResults.setAdapter(mAdapter);

        // handle user scroll to the end, search more
        mRvSearchResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 after a layout pass, so
                // the first callback is skipped to keep the initial layout from loading a second
                // page.
                if (mIsFirstTime) {
                    mIsFirstTime = false;
                    return;
                }
                if (dx != 0 || dy != 0) {
                    mSearchBar.hideKeyboard();
                }
                // The flags stop a second request while one is running. With 20 items and the last
                // visible position at 19, the check 20 <= 20 passes and the next page is
                // requested.
                if (!mIsSearching && !mIsSearchingMore && mCanSearchMore) {
                    mTotalItemCount = recyclerView.getLayoutManager().getItemCount();
                    mLastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (mTotalItemCount <= (mLastVisibleItem + 1)) {
                        searchMore();
                    }
                }
            }
        });

        // hande user scroll to the first and try to refresh
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When a request is already running, no refresh starts, and the spinner stays
                // until handleAfterSearched stops it.
                if (!mIsSearchingMore && !mIsSearching) {
                    refresh();
                }
            }
        });
    }

    private void initSearchHistory() {
        List<SearchHashTag> searchHashTags = GoSellCacheHelper.getMarketCache().getSearchHashTagList();
        if (searchHashTags != null) {
            // Copies the cached history into mHashTagList, which search() later extends and writes
            // back.
            mHashTagList.addAll(searchHashTags);
        }
        // The history panel is shown only when cached history exists, and the result and empty
        // views are hidden while it is open.
        if (!mHashTagList.isEmpty()) {
            List<String> data = new ArrayList();
            if (searchHashTags != null) {
                for (SearchHashTag item : searchHashTags) {
                    data.add(item.getHashTag());
                }
            }
            // The adapter is filled from the cached entries read here. Keywords added later by
            // search() go into mHashTagList and the cache but not into this adapter's list.
            searchHistoryAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, data);
            lvSearchHistory.setAdapter(searchHistoryAdapter);
            mHashTagWrapper.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mLlNoResultsFound.setVisibility(View.GONE);
            lvSearchHistory.setOnItemClickListener((parent, view, position, id) -> {
                mSelectedHashTag = searchHistoryAdapter.getItem(position);
                isShowSuggestion = false;
                mSearchBar.setText(mSelectedHashTag);
                search();
                mHashTagWrapper.setVisibility(View.GONE);
            });
        }
        mBtnClearAllHashTags.setOnClickListener(view -> {
            mHashTagList.clear();
            searchHistoryAdapter.clear();
            searchHistoryAdapter.notifyDataSetChanged();
            mFilterBar.setVisibility(View.VISIBLE);
            mHashTagWrapper.setVisibility(View.GONE);
            // Writes the empty list back to the cache, so the history stays cleared the next time
            // the screen opens.
            GoSellCacheHelper.getMarketCache().putSearchHashTagList(mHashTagList);
        });
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
        super.hideLoadingDialog();
    }

    @Override
    public void bindPAD(List<GSProductModel> results) {
        // Logs the search as successful before the results are bound.
        FacebookRetargeting.getInstance().logSearchedEvent(this, "product", mKeyword, true);

        if (mIsSearchingMore) {
            // Removes the loading row that searchMore added before the new page is appended.
            mAdapter.removeProgressBar();
        }
        // A page of fewer than 20 items is treated as the last one; for example, 13 results stop
        // any further searchMore.
        if (results.size() < 20) {
            mCanSearchMore = false;
        }
        List<BaseSearchModel> dataList = new ArrayList<>();
        for (GSProductModel item : results) {
            // Each product becomes a grid item with a formatted price and the URL of its first
            // image, or an empty string when it has no images.
            final PADSearchModel padSearchModel = new PADSearchModel(
                    String.valueOf(item.getId()),
                    item.getName(),
                    BCNumberFormat.formatPrice(item.getUnitPrice()),
                    item.getCurrency(),
                    item.getLstImages() != null && !item.getLstImages().isEmpty() ? item.getLstImages().get(0).getFullUrl() : "");
            padSearchModel.setProductModel(item);
            dataList.add(padSearchModel);
        }

        // A first-page result replaces the old list, while a load-more result is appended to it.
        if (!mIsSearchingMore) {
            mData = null;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(dataList);
        mAdapter.setData(mData);

        // Only a new search scrolls back to the top, so appending a page does not make the grid
        // jump.
        if (!mIsSearchingMore) {
            mRvSearchResults.scrollToPosition(0);
        }
        handleAfterSearched();
    }

    @Override
    public void bindSuggestion(SearchSuggestionModel model) {
        if (model != null) {
            mAdapterSearchSuggestion.generateDataFromObject(model);
        }
        // Suggestions appear only when they are allowed and the model has at least one keyword; in
        // every other case the layout is hidden.
        if (isShowSuggestion) {
            if (model != null && model.getKeywords() != null && model.getKeywords().size() > 0) {
                mLayoutSuggestion.setVisibility(View.VISIBLE);
            } else {
                mLayoutSuggestion.setVisibility(View.GONE);
            }
        } else {
            mLayoutSuggestion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoResultsFound() {
        FacebookRetargeting.getInstance().logSearchedEvent(this, "product", mKeyword, false );

        // Empties the grid and resets paging to page 0. This also happens when a later page comes
        // back empty, so already loaded items are dropped too.
        mData = null;
        mAdapter.setData(null);
        mCurrentPage = 0;
        mCanSearchMore = true;

        if (mIsSearchingMore) {
            mAdapter.removeProgressBar();
        }
        handleAfterSearched();
    }

    private void handleAfterSearched() {
        // The price filter is shown only when there are results.
        if (mAdapter.isEmpty()) {
            mRefreshLayout.setVisibility(View.GONE);
            mLlNoResultsFound.setVisibility(View.VISIBLE);
        } else {
            mFilterBar.showPriceFilter();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mLlNoResultsFound.setVisibility(View.GONE);
        }

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Clearing these flags lets scroll-triggered loading and pull-to-refresh start requests
        // again.
        mIsRefresh = false;
        mIsSearching = false;
        mIsSearchingMore = false;

    }

    @Override
    public void onFilterClicked() {

    }

    @Override
    public void onFilterChanged(TermModel termModel, String sort) {
        // A new category or sort applies from the first page, so paging and the accumulated data
        // are reset before searching.
        mCategory = termModel;
        mSort = sort;
        mCurrentPage = 0;
        mCanSearchMore = true;
        mData = null;
        search();
    }

    public void search() {
        mIsSearching = true;

        if (mCurrentPage == 0 && !mIsRefresh) {
            showProgressDialog();
        }

        mSearchBar.clearFocusSearch();
        AppUtils.hideKeyboard(mSearchBar.getSearchEditText());
        mFilterBar.setVisibility(View.VISIBLE);

        // A changed or null keyword restarts at page 0 with no data. When searchMore calls with
        // unchanged text, the incremented page is kept.
        if (mSearchBar.getText() == null || !mSearchBar.getText().equals(mKeyword)) {
            mCurrentPage = 0;
            mCanSearchMore = true;
            mData = null;
        }
        mKeyword = mSearchBar.getText();
        // History is updated only for a non-empty keyword. The duplicate check ignores case, so
        // with history ["Shoes"], searching "shoes" adds nothing and writes nothing to the cache.
        if (!StringUtils.isEmpty(mKeyword)) {
            if (!mHashTagList.isEmpty()) {
                boolean isNewKeyword = true;
                for (int i = 0; i < mHashTagList.size(); i++) {
                    if (mHashTagList.get(i).getHashTag().equalsIgnoreCase(mKeyword)) {
                        isNewKeyword = false;
                    }
                }
                if (isNewKeyword) {
                    mHashTagList.add(0, new SearchHashTag(mKeyword));
                    GoSellCacheHelper.getMarketCache().putSearchHashTagList(mHashTagList);
                }
            } else {
                // When the history is empty, the first keyword is appended and the cache is
                // written.
                mHashTagList.add(new SearchHashTag(mKeyword));
                GoSellCacheHelper.getMarketCache().putSearchHashTagList(mHashTagList);
            }
        }
        // The presenter is null after onDestroy, so late calls send no request.
        if (mPresenter != null) {
            mPresenter.searchPAD(mCurrentPage, mKeyword, mCategory, mSort);
        }
    }

    private void refresh() {
        // mIsRefresh keeps search() from calling showProgressDialog. mIsFirstTime makes the scroll
        // listener skip its next callback so the reset list does not trigger a page load.
        mIsRefresh = true;
        mIsFirstTime = true;

        mCurrentPage = 0;
        mCanSearchMore = true;

        mData = null;

        search();
    }

    private void searchMore() {
        mIsSearching = true;
        mIsSearchingMore = true;
        // The page is incremented before search(), which keeps it because the keyword is
        // unchanged. The loading row added here is removed in bindPAD or onNoResultsFound.
        mCurrentPage++;

        mAdapter.addProgressBar();
        search();
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter before teardown makes any later search() skip the request.
        mPresenter = null;
        super.onDestroy();
    }

}

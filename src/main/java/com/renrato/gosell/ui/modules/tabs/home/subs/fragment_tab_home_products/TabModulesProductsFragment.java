/*
 * Shows a shop's products as a paged two-column grid or a single-column list, under a filter bar
 * of menu items and a price sort. When the filter menu is shown, initView first gets the store
 * menu id, either from the shared-preferences cache or from a seller menus request that picks the
 * "Top Menu". It then loads the menu items through ShopMenusProvider, fills the filter bar and
 * calls loadNewData for page 0. Presenter callbacks replace or append adapter data, and the scroll
 * listener asks for the next page. All of these share mCurMenuItem, mPriceSortType, pageIndex and
 * mTotalCount, which are reused by every product request.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.BaseEvent;
import com.renrato.gosell.ui.general.event.UpdateBottomViewHeightEvent;
import com.renrato.gosell.ui.modules.product.MenuCollectionProductActivity;
import com.renrato.gosell.ui.modules.tabs.home.adapter.DealProductAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SellerMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.shop_menus_provider.ShopMenusProvider;
import com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar.HomeProductFilterBar;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Acts as the presenter's view, the filter bar's listener and the swipe refresh listener, so all
 * three drive the same product request state.
 */
public class TabModulesProductsFragment extends BaseFragment implements TabModulesProductsView, HomeProductFilterBar.EventListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cover made visible while the filter is open inside MainActivity and hidden again when the
     * filter closes.
     */
    @BindView(R.id.fragment_tab_product_bottom_navigation_cover)
    View mBottomCover;
    @BindView(R.id.fragment_tab_home_products_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_tab_home_products_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Empty state shown in place of the list when page 0 returns no products.
     */
    @BindView(R.id.fragment_tab_home_products_rl_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(R.id.fragment_tab_product_v_cover_filter_bar)
    View vCoverFilterBar;

    @BindView(R.id.fragment_tab_home_products_filter_bar)
    HomeProductFilterBar mFilterBar;

    private DealProductAdapter mAdapter;
    private TabModulesProductsPresenterImp mPresenter;

    /**
     * Rebuilt by initFilterBar: index 0 is always menuItemAll, followed by whatever items the
     * provider returned.
     */
    private List<CollapsibleMenuItem> mMenuItemList = new ArrayList<>();
    /**
     * Current filter item, passed to every product request; it stays null until defaultMenuItem,
     * initFilterBar or a filter change sets it.
     */
    private CollapsibleMenuItem mCurMenuItem;
    /**
     * Sort value from the filter bar, passed on unchanged; it is null until the first
     * onFilterChanged.
     */
    private String mPriceSortType;
    private GSMobileThemeConfigModel themeConfigModel;
    /**
     * Zero-based page of the last product request. loadNewData resets it to 0, the scroll listener
     * raises it, and an error lowers it again.
     */
    private int pageIndex = 0;
    private static final int PAGE_SIZE = 20;
    /**
     * Total reported by the last successful response; paging stops once the adapter holds this
     * many items.
     */
    private int mTotalCount = 0;
    /**
     * Read in initView and again in every onRefresh, so it affects the first load only if set
     * before the view is created.
     */
    private boolean hideFilterMenu = false;
    /**
     * One-shot flag that lets loadNewData skip exactly one call when the host is
     * MenuCollectionProductActivity.
     */
    private boolean firstStartFromProductActivity = true;

    /**
     * Supplied by newInstance and used in initView as the starting mCurMenuItem.
     */
    private CollapsibleMenuItem defaultMenuItem;
    /**
     * Local "all" entry that has only a name and no id; it is always placed first in
     * mMenuItemList.
     */
    private CollapsibleMenuItem menuItemAll;
    /**
     * The running seller menus request, disposed with the view.
     */
    private Disposable sellerMenusRequest;

    /**
     * Stores the menu item on the new instance; it is only read later, in initView.
     */
    public static TabModulesProductsFragment newInstance(CollapsibleMenuItem defaultMenuItem) {
        TabModulesProductsFragment fragment = new TabModulesProductsFragment();
        fragment.defaultMenuItem = defaultMenuItem;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_home_products;
    }

    @Override
    protected void initView(View rootView) {
        // The check stops a second initView on the same instance from registering it with EventBus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();

        // If this config is null, the filter branch requests no menus and loadNewData requests
        // nothing.
        themeConfigModel = GoSellApplication.getInstance().getMobileThemeConfigs();

        menuItemAll = new CollapsibleMenuItem();
        menuItemAll.setName(getString(R.string.market_sub_menu_item_all));
        if(defaultMenuItem != null) {
            mCurMenuItem = defaultMenuItem;
        }

        // A new presenter is made and attached for each created view; onDestroyView detaches it.
        mPresenter = new TabModulesProductsPresenterImp(new TabModulesProductsInteractorImp());
        mPresenter.attachView(this);

        mFilterBar.setEventListener(this);

        // With the menu hidden, products load at once; otherwise loading waits until the menus
        // arrive through getSellerMenus and initFilterBar.
        if (hideFilterMenu) {
            mFilterBar.hideMenuChooserView();
            loadNewData();
        } else {
            mFilterBar.showMenuChooserView();
            if (themeConfigModel != null) {
                getSellerMenus(themeConfigModel.getShopId());
            }
        }
    }

    /**
     * Once "STORE_MENU_ID" is cached, no network request is made, and the cached id goes straight
     * to initFilterBar. Clearing the provider's menus in onRefresh does not clear this key.
     */
    private void getSellerMenus(long shopId) {

        if(GoSellCacheHelper.getGoSellCache().isCachedOnSP("STORE_MENU_ID")){
            long storeMenuId = GoSellCacheHelper.getGoSellCache().getLong("STORE_MENU_ID");
            GoSellApplication.getInstance().setStoreMenuId(storeMenuId);
            initFilterBar();
        }else{
            // The disposable is kept so onDestroyView can cancel the request if it is still
            // pending.
            sellerMenusRequest = GoSellApi
                    .getGoSellService()
                    .getSellerMenus(shopId)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribeWith(new DisposableSingleObserver<Response<List<SellerMenuModel>>>() {
                        @Override
                        public void onSuccess(Response<List<SellerMenuModel>> response) {
                            try {
                                // A failed, null or bodiless response only stops the refresh
                                // indicator; no menus or products are loaded.
                                if(response == null || !response.isSuccessful() || response.body() == null){
                                    mRefreshLayout.setRefreshing(false);
                                }else {
                                    List<SellerMenuModel> modelList = response.body();
                                    // Every item named exactly "Top Menu" (case-sensitive) stores
                                    // its id and calls initFilterBar, so two matches mean two
                                    // loads, and the last id stays cached. With no match, nothing
                                    // further happens.
                                    if(modelList.size() > 0) {
                                        for(SellerMenuModel sellerMenuModel : modelList) {
                                            if("Top Menu".equals(sellerMenuModel.getName())) {
                                                GoSellApplication.getInstance().setStoreMenuId(sellerMenuModel.getId());
                                                GoSellCacheHelper.getGoSellCache().putLong("STORE_MENU_ID", sellerMenuModel.getId());
                                                initFilterBar();
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                mRefreshLayout.setRefreshing(false);
                                LogUtils.e(e.toString());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            mRefreshLayout.setRefreshing(false);
                            LogUtils.e(e.toString());
                        }
                    });
        }

    }

    /**
     * Loads the menu items for the stored menu id and shop id, rebuilds mMenuItemList, settles
     * mCurMenuItem, pushes both to the filter bar, and then reloads page 0.
     */
    private void initFilterBar() {
        ShopMenusProvider.loadProductMenuItems(GoSellApplication.getInstance().getStoreMenuId(), GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), new ShopMenusProvider.LoadDataListener() {
            @Override
            public void onSuccess(List<CollapsibleMenuItem> menuItems) {
                mMenuItemList.clear();
                mMenuItemList.add(menuItemAll);
                boolean found = false;
                // Checks whether the current item is contained in any loaded item, which decides
                // below whether it survives the reload.
                if(menuItems != null && mCurMenuItem != null) {
                    for(CollapsibleMenuItem menuItem : menuItems) {
                        if(menuItem.isContent(mCurMenuItem)) {
                            found = true;
                            break;
                        }
                    }
                }
               
                // With no current item, "All" is chosen. A current item that has an id but is not
                // found also falls back to "All". An item with a null id is kept even when not
                // found; for example, a default item with id "X" missing from the new menus
                // becomes "All".
                if(mCurMenuItem == null) {
                    mCurMenuItem = mMenuItemList.get(0);
                } else if(!found && mCurMenuItem.getId() != null){
                	 mCurMenuItem = mMenuItemList.get(0);
                }

                if(menuItems != null) {
                    mMenuItemList.addAll(menuItems);
                }
                
               
                // A null or empty provider result leaves only "All" in the list, so it becomes
                // current even if a null-id item was kept above.
                if(mMenuItemList.size() == 1) {
                    mCurMenuItem = menuItemAll;
                }
                
                // The filter bar is updated before loadNewData so that the product request uses
                // the item just chosen.
                mFilterBar.updateMenuItemList(mMenuItemList, mCurMenuItem);
                loadNewData();
            }

            @Override
            public void onError() {
                // On a menu load failure, only the spinner stops; the product list keeps what it
                // showed before.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Without the filter menu, this reloads page 0 directly. Otherwise it clears the provider's
     * menus and goes through getSellerMenus, which reloads the products only once the menus
     * arrive.
     */
    @Override
    public void onRefresh() {
        if (hideFilterMenu) {
            loadNewData();
        } else {
            ShopMenusProvider.resetProductMenuItems();
            if (themeConfigModel != null) {
                getSellerMenus(themeConfigModel.getShopId());
            }
        }
    }

    /**
     * Starts in grid mode (view type 1, two columns) and marks the grid button as selected on the
     * filter bar.
     */
    private void initRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new DealProductAdapter();
        mAdapter.setViewType(1);
        mRecyclerView.setAdapter(mAdapter);
        mFilterBar.btnGridClicked();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The isLoading check keeps repeated scroll events from requesting the same next
                // page while a request is in flight.
                if (mPresenter != null && !mPresenter.isLoading()) {
                    int totalCount = mAdapter.getItemCount();
                    int lastVisibleItem = 0;
                    // view type 1 is the grid layout, otherwise a linear list
                    if (mAdapter.getViewType() == 1) {
                        lastVisibleItem = ((GridLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    } else {
                        lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    }

                    // A next page is requested only when the last adapter item is visible and
                    // fewer items are held than the total. For example, with a total of 45, after
                    // pages 0 and 1 (40 items) page 2 is requested; after it arrives (45 items)
                    // paging stops.
                    if (lastVisibleItem == totalCount - 1) {
                        if (totalCount < mTotalCount) {
                            // The page index is advanced before the request is made, and taken
                            // back if the request fails.
                            pageIndex++;
                            if (mPresenter != null) {
                                mPresenter.getHomeProductData(themeConfigModel.getShopId(), mCurMenuItem, mPriceSortType, pageIndex, PAGE_SIZE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets paging and requests page 0 for the current item and sort. When the current item has
     * no name, it also requests the collection detail, whose title comes back through
     * onUpdateCollectionTitle.
     */
    @Override
    public void loadNewData() {
        // the first load requested inside MenuCollectionProductActivity is skipped
        if(getLifecycleActivity() instanceof MenuCollectionProductActivity && firstStartFromProductActivity){
            firstStartFromProductActivity = false;
           return;
        }
        if (themeConfigModel != null && mPresenter != null) {
            pageIndex = 0;
            mPresenter.getHomeProductData(themeConfigModel.getShopId(), mCurMenuItem, mPriceSortType, pageIndex, PAGE_SIZE);
            
            if(mCurMenuItem != null && StringUtils.isEmpty(mCurMenuItem.getName())) {
                mPresenter.getCollectionDetail(mCurMenuItem.getCollectionId());
            }
        }
    }

    /**
     * Returning false leaves back press handling to the host.
     */
    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the menus request disposed so responses arriving after the
        // view is destroyed do not touch its views.
        mPresenter.detachView();
        if (sellerMenusRequest != null) sellerMenusRequest.dispose();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onShowLoadingProgress() {

    }

    @Override
    public void onHideLoadingProgress() {

    }

    @Override
    public void onShowDisconnection() {

    }

    @Override
    public void onHideDisconnection() {

    }

    /**
     * The field pageIndex decides the outcome: 0 replaces the data or shows the empty view, and
     * any later page is appended. The refresh indicator stops in both cases.
     */
    @Override
    public void onGetHomeProductDataSuccess(List<GSProductModel> productModelList, int totalCount) {
        this.mTotalCount = totalCount;
        mRefreshLayout.setRefreshing(false);
        if (pageIndex == 0) {
            if (productModelList != null && !productModelList.isEmpty()) {
                mRlEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setData(productModelList);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mRlEmpty.setVisibility(View.VISIBLE);
            }

        } else {
            mAdapter.addMoreData(productModelList);
        }
    }

    /**
     * Rolls back the page advanced by the scroll listener. For example, a failed page 2 sets
     * pageIndex to 1, so the next scroll to the end asks for page 2 again; a failed page 0 leaves
     * it at 0.
     */
    @Override
    public void onGetHomeProductDataError(RestError error) {
        mRefreshLayout.setRefreshing(false);
        if (pageIndex > 0) pageIndex--;
    }

    /**
     * The title is applied only when the host is MenuCollectionProductActivity; in any other host
     * it is ignored.
     */
    @Override
    public void onUpdateCollectionTitle(String collectionTitle) {
        if(getLifecycleActivity() instanceof MenuCollectionProductActivity) {
            ((MenuCollectionProductActivity) getLifecycleActivity()).updateActionBarTitle(collectionTitle);
        }
    }

    /**
     * A null menuItem keeps the existing selection, while the sort type is always replaced. The
     * product list then restarts at page 0 and, inside MenuCollectionProductActivity, the title
     * follows the item name.
     */
    @Override
    public void onFilterChanged(CollapsibleMenuItem menuItem, String priceSortType) {
        if(mCurMenuItem == null || menuItem != null){
            mCurMenuItem = menuItem;
        }
        mPriceSortType = priceSortType;
        loadNewData();

        if(getLifecycleActivity() instanceof MenuCollectionProductActivity && mCurMenuItem != null) {
            ((MenuCollectionProductActivity) getLifecycleActivity()).updateActionBarTitle(mCurMenuItem.getName());
        }
    }


    /**
     * Hands the item's page URL to the redirect center as a "PAGE" destination titled with the
     * item name.
     */
    @Override
    public void onShowPageUrl(CollapsibleMenuItem menuItem) {
        if (menuItem != null && getLifecycleActivity() != null) {
            String url = menuItem.getUsablePageUrl();
            String actionTitle = menuItem.getName();
            GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination(actionTitle, "PAGE", url);
        }
    }

    /**
     * A data value of "0" (in any case) opens the blog root. Any other value is appended, so a
     * value of 12 opens the base URL plus "/blog/12".
     */
    @Override
    public void onShowBlog(CollapsibleMenuItem menuItem) {
        if (menuItem != null && getLifecycleActivity() != null) {
            String url = GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl() + "/blog";
            if (!"0".equalsIgnoreCase(menuItem.getDataValue())) {
                url = url + "/" + menuItem.getDataValue();
            }
            String actionTitle = menuItem.getName();
            GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination(actionTitle, "URL", url);
        }
    }

    /**
     * The data value is always appended after "/article/", with no check for an empty or null
     * value.
     */
    @Override
    public void onShowArticle(CollapsibleMenuItem menuItem) {
        if (menuItem != null && getLifecycleActivity() != null) {
            String url = GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl() + "/article" + "/" + menuItem.getDataValue();
            String actionTitle = menuItem.getName();
            GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination(actionTitle, "URL", url);
        }
    }

    /**
     * Does nothing when the data value is null or empty. A link counts as the home page when it
     * starts with the base URL and is at most one character longer, for example the base URL
     * followed by "/". The base URL followed by "/sale" goes to the external app instead.
     */
    @Override
    public void onShowLinkExternal(CollapsibleMenuItem menuItem) {
        if (menuItem.getDataValue() != null && menuItem.getDataValue().length() > 0) {
            String url = menuItem.getDataValue();
            String baseUrl = GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl();
            // a link to the shop's own home page switches to the first tab instead of opening a browser
            if(baseUrl.length() > 0 && url.startsWith(baseUrl) &&  url.length() <= baseUrl.length() + 1){
                // A home link inside any host other than MainActivity is ignored.
                if(getLifecycleActivity() != null && getLifecycleActivity() instanceof MainActivity){
                    ((MainActivity)getLifecycleActivity()).moveToTab(MainActivity.TAB_HOME_INDEX);
                }
            }else {
                // Any other link, including one under the base URL with a longer path, is handed
                // to an external app through ACTION_VIEW.
                // With no app for the link, startActivity throws ActivityNotFoundException;
                // catching it makes the tap do nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(menuItem.getDataValue()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
            }
        }
    }

    /**
     * The filter bar resolves the matching item; a null result means no match, so neither the
     * selection nor the list changes.
     */
    public void selectMenuItem(CollapsibleMenuItem collapsibleMenuItem) {
        CollapsibleMenuItem selectedMenu = mFilterBar.setSelectedMenuItem(collapsibleMenuItem);
        if (selectedMenu != null) {
            this.mCurMenuItem = selectedMenu;
            loadNewData();
        }
    }

    /**
     * Grid mode: the adapter is reassigned so its rows rebind with the new layout. The scroll
     * listener reads view type 1 to cast to GridLayoutManager.
     */
    @Override
    public void onButtonGridClicked() {
        mAdapter.setViewType(1);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only inside MainActivity does it swap the activity's bottom cover for this fragment's cover
     * and post "FILTER_SHOWED".
     */
    @Override
    public void onFilterShowed() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity)getLifecycleActivity()).hideBottomNavigationCover();
            mBottomCover.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new BaseEvent("FILTER_SHOWED"));
        }
    }

    /**
     * Reverses onFilterShowed: it restores the activity's cover, hides this fragment's cover and
     * posts "FILTER_HIDED".
     */
    @Override
    public void onFilterClosed() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity)getLifecycleActivity()).showBottomNavigationCover();
            mBottomCover.setVisibility(View.GONE);
            EventBus.getDefault().post(new BaseEvent("FILTER_HIDED"));
        }
    }

    /**
     * List mode: view type 0 with a LinearLayoutManager, which matches the cast the scroll
     * listener uses for any view type other than 1.
     */
    @Override
    public void onButtonListClicked() {
        mAdapter.setViewType(0);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Receives every BaseEvent, including this fragment's own filter posts, but acts only on
     * "CLOSE_FILTER".
     */
    @Subscribe
    public void closeFilter(BaseEvent event) {
        if ("CLOSE_FILTER".equals(event.getTargetName())) {
            mFilterBar.hideFilter();
        }
    }

    /**
     * Passes the reported bottom view height to the filter bar as the maximum height of its menu
     * list.
     */
    @Subscribe
    public void updateMaxHeightForRlvMenus(UpdateBottomViewHeightEvent event) {
        mFilterBar.setMaxHeightForRlvMenus(event.getBottomViewHeight());
    }

    /**
     * Must be called before the view is created to change the first load; onRefresh reads the
     * current value each time it runs.
     */
    public void setHideFilterMenu(boolean hideFilterMenu) {
        this.hideFilterMenu = hideFilterMenu;
    }

}

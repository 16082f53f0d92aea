/*
 * Builds the home tab from the store's theme components fetched from the server. initView sets up
 * the action bar and pull-to-refresh and starts the first load. Each load clears the component
 * area and adds one horizontal RecyclerView for each slider or grid component, in server order,
 * while a header component creates the themed header once. Product clicks go through
 * GoSellActionRedirectCenter, and the action bar shows only when no themed header exists.
 */
package com.renrato.gosell.ui.modules.tabs.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.theme.home.HomeThemeHeaderView;
import com.renrato.gosell.theme.home.header.jewelry.JewelryHomeThemeHeaderView;
import com.renrato.gosell.theme.home.header.milktea.MilkTeaHomeThemeHeaderView;
import com.renrato.gosell.theme.home.viewholder.booking.collection_slider.adapter.BookingCollectionItemSliderAdapter;
import com.renrato.gosell.theme.home.viewholder.cosmetic.product_grid.adapter.CosmeticProductGridAdapter;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.ui.widget.CustomCoordinatorLayout;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

/**
 * The native home, used when the store has no theme-engine page: the store's theme components
 * from the server (a themed header, or the home action bar when there is none; booking sliders;
 * product grids with "see more"), each card opening its destination.
 */
public class MainTabHomeFragment extends BaseFragment {

    public enum MarketType {
        PRODUCT, DEAL
    }

    public enum CategoryType {
        PRODUCT
    }

    /**
     * MainTabHomeFragment_ViewBinding assigns these four views and sets them back to null in its
     * unbind.
     */
    @BindView(R.id.fragment_main_tab_home_coordinator)
    CustomCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.fragment_main_tab_home_action_bar)
    HomeActionBar mActionBar;
    @BindView(R.id.fragment_main_tab_home_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_main_tab_home_components)
    LinearLayout mLlComponents;

    /**
     * Created on the first header component and kept for the fragment's life; later loads reuse it
     * even if the server sends a different header type.
     */
    private HomeThemeHeaderView mHeaderView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_tab_home;
    }

    @Override
    protected void initView(View root) {
        mActionBar.setActivity(mActivity);
        mActionBar.disableProfileButton();
        mActionBar.setTitle(GoSellApplication.getInstance().getStoreInfo().getShopName());
        mActionBar.applyShopThemeMobileConfigs();
        mActionBar.setOnSearchButtonClick(v -> mActivity.openOtherActivityWithAnimation(new Intent(mActivity, CombineSearchActivity.class)));
        // Pull-to-refresh and the first load share loadThemeComponents, so a refresh rebuilds
        // every list.
        mRefreshLayout.setOnRefreshListener(this::loadThemeComponents);
        loadThemeComponents();
    }

    private void loadThemeComponents() {
        // The shop id comes from the mobile theme configs, not from the store info used for the
        // title.
        GoSellApi.getGoSellService()
                .getThemeComponents(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<ThemeComponent>>>() {
                    @Override
                    public void onSuccess(Response<List<ThemeComponent>> response) {
                        // The spinner stops on both success and error, so a failed refresh does
                        // not leave it spinning.
                        mRefreshLayout.setRefreshing(false);
                        // A non-2xx reply or an empty body leaves the current components on screen
                        // unchanged.
                        if (response.isSuccessful() && response.body() != null) {
                            showThemeComponents(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.setRefreshing(false);
                        // Errors are only logged; the user sees no message and the old components
                        // remain.
                        LogUtils.e(e.toString());
                    }
                });
    }

    private void showThemeComponents(List<ThemeComponent> components) {
        // Clearing first stops a refresh from stacking a second copy of each list; the themed
        // header is built on mCoordinatorLayout and is not added to this layout here.
        mLlComponents.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        for (ThemeComponent component : components) {
            // Component types not listed here are skipped without error.
            switch (component.getType()) {
                case "HEADER_JEWELRY":
                    // Only the first header is kept: with HEADER_JEWELRY then HEADER_MILKTEA in
                    // one list, the jewelry header stays and the milk tea one is never built.
                    if (mHeaderView == null) {
                        mHeaderView = new JewelryHomeThemeHeaderView(mActivity, mCoordinatorLayout, component);
                    }
                    break;
                case "HEADER_MILKTEA":
                    if (mHeaderView == null) {
                        mHeaderView = new MilkTeaHomeThemeHeaderView(mActivity, mCoordinatorLayout, component);
                    }
                    break;
                case "BOOKING_COLLECTION_SLIDER": {
                    BookingCollectionItemSliderAdapter adapter = new BookingCollectionItemSliderAdapter(width);
                    adapter.setData(component.getItems());
                    adapter.setListener(this::openDetail);
                    addList(adapter, new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    break;
                }
                case "COSMETIC_PRODUCT_GRID": {
                    CosmeticProductGridAdapter adapter = new CosmeticProductGridAdapter(width);
                    adapter.setData(component.getItems());
                    adapter.setListener(new CosmeticProductGridAdapter.OnCosmeticProductGridListener() {
                        @Override
                        public void onItemClick(GSProductModel item) {
                            openDetail(item);
                        }

                        @Override
                        public void onSeeMoreClick(long collectionId, String collectionName) {
                            // See more opens the collection by its id, passed as a string,
                            // together with its name.
                            GoSellActionRedirectCenter.getInstance(mActivity).clickWithDestination(collectionName,
                                    GoSellActionRedirectCenter.DESTINATION_COLLECTION, String.valueOf(collectionId));
                        }
                    });
                    // Two rows scrolling sideways; the "see more" cell takes both.
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // If five products come before the see-more cell, the columns are
                            // [1,2], [3,4], [5] and [see more], because the 2-span cell cannot fit
                            // beside product 5.
                            return adapter.getItemViewType(position) == CosmeticProductGridAdapter.VIEW_TYPE_SEE_MORE ? 2 : 1;
                        }
                    });
                    addList(adapter, layoutManager);
                    break;
                }
            }
        }
        // A themed header replaces the action bar.
        mActionBar.setVisibility(mHeaderView == null ? View.VISIBLE : View.GONE);
        if (mHeaderView != null) {
            // Store info and the cached user are pushed to the header on every load, so a refresh
            // updates them.
            mHeaderView.updateInfo(GoSellApplication.getInstance().getStoreInfo());
            mHeaderView.updateUserInfo(AppUtils.getGoSellUserCache());
        }
    }

    private void addList(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        // A new RecyclerView for each component, added below the earlier ones in the order the
        // server listed them.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mLlComponents.addView(recyclerView);
    }

    private void openDetail(GSProductModel item) {
        // Grid and slider items both open a product or service page through this one method.
        GoSellActionRedirectCenter.getInstance(mActivity).openProductOrServiceDetail(item);
    }

    @Override
    public boolean onFragmentBackPress() {
        // Always false; the fragment adds no back handling of its own.
        return false;
    }
}

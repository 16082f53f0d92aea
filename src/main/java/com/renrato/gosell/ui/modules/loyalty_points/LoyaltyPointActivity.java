/*
 * Shows a customer's loyalty point totals and two lists, earned and redeemed points, on tabbed
 * pages under a pull-to-refresh layout. initView gets the LoyaltyPointViewModel, styles the action
 * bar, sets up the pager and both lists, and registers observers on the view model's LiveData. It
 * then calls getData, which starts all three requests. Results arrive only through the observers:
 * the summary fills the three totals, and each list either fills its adapter or shows its no-data
 * container. Swipe refresh is allowed only while the app bar is fully expanded and the pager is
 * not being dragged, which currentAppBarOffset tracks.
 */
package com.renrato.gosell.ui.modules.loyalty_points;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.loyalty_points.adapter.LoyaltyEarningPointAdapter;
import com.renrato.gosell.ui.modules.loyalty_points.adapter.LoyaltyPointPagerAdapter;
import com.renrato.gosell.ui.modules.loyalty_points.adapter.LoyaltyRedeemPointAdapter;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.VerticalSpaceItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.List;

public class LoyaltyPointActivity extends BaseActivity {

    @BindView(R.id.tvAvailablePoints)
    TextView tvAvailablePoints;
    @BindView(R.id.tvPendingPoints)
    TextView tvPendingPoints;
    @BindView(R.id.tvRedeemedPoints)
    TextView tvRedeemPoints;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vpPoints)
    ViewPager vpPoints;
    @BindView(R.id.actionBar)
    ActionBarBasic actionBarBasic;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.srlRefreshData)
    SwipeRefreshLayout srlRefreshData;

    @BindView(R.id.rlvEarningPoints)
    RecyclerView rlvEarningPoints;
    @BindView(R.id.llEarningPointNoDataContainer)
    LinearLayout llEarningPointNoData;

    @BindView(R.id.rlvRedeemPoints)
    RecyclerView rlvRedeemPoints;
    @BindView(R.id.llRedeemPointNoDataContainer)
    LinearLayout llRedeemPointNoData;

    //data
    private LoyaltyPointViewModel viewModel;

    /**
     * Last vertical offset reported by the app bar, where 0 means fully expanded; the pager
     * listener reads it to restore the refresh state after a drag.
     */
    private int currentAppBarOffset;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loyalty_points;
    }

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(LoyaltyPointViewModel.class);

        // Clears FLAG_LAYOUT_NO_LIMITS so the window content is not laid out beyond the screen
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Gives a transparent action bar with a black back arrow and a black title.
        actionBarBasic.setBackgroundColor(getResources().getColor(R.color.transparent));
        ((ImageView) actionBarBasic.findViewById(R.id.action_bar_basic_img_back)).setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        actionBarBasic.setTitleColor(getResources().getColor(R.color.colorBlack));
        actionBarBasic.setTitle(getString(R.string.general_loyalty_point));

        // The lists are set up before the observers are registered below, so the first results
        // already find their adapters in place.
        initViewPager();
        initRecyclerViewEarnedPoint();
        initRecyclerViewRedeemPoint();

        //Set listener
        actionBarBasic.setBackBtnClicked(v -> {
            onBackPressed();
        });

        srlRefreshData.setOnRefreshListener(this::getData);
        // Starts disabled; the app bar offset listener turns refresh on once the bar reports
        // offset 0.
        srlRefreshData.setEnabled(false);

        // Refresh is allowed only at offset 0, the fully expanded state. Any other offset, reached
        // as the bar collapses, disables it.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            currentAppBarOffset = verticalOffset;
            if (verticalOffset == 0) {
                //Expanded
                srlRefreshData.setEnabled(true);
            } else {
                //Collapsed
                srlRefreshData.setEnabled(false);
            }
        });

        vpPoints.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A horizontal swipe between pages must not start a refresh, so refresh is off
                // while dragging. When the drag settles or goes idle, refresh returns to the state
                // the stored app bar offset allows.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    srlRefreshData.setEnabled(false);
                } else {
                    if (currentAppBarOffset == 0) {
                        //Expanded
                        srlRefreshData.setEnabled(true);
                    } else {
                        //Collapsed
                        srlRefreshData.setEnabled(false);
                    }
                }
            }
        });

        //Observe viewModel
        viewModel.liveDataLoading.observe(this, event -> {
            // Skips events already reported as handled before reading the loading flag.
            if (!event.isHasBeenHandled()) {
                Boolean shouldShowLoadingDialog = event.getContentIfNotHandled();
                // During a swipe refresh its own spinner shows progress, so the dialog is shown
                // only for loads not started by a pull. When loading ends, the dialog and the
                // refresh spinner are both cleared after a 300 ms delay. Only the summary request
                // posts these events, so both clear when the summary arrives, whatever the state
                // of the lists.
                if (shouldShowLoadingDialog && !srlRefreshData.isRefreshing()) {
                    showLoadingDialog();
                } else if (!shouldShowLoadingDialog) {
                    //Time out for layout
                    new Handler().postDelayed(() -> {
                        hideLoadingDialog();
                        srlRefreshData.setRefreshing(false);
                    }, 300);
                }
            }
        });

        viewModel.liveDataLoyaltyPointSummary.observe(this, pointValues -> {
            // Totals start at zero, so a null or empty summary, which the view model posts on
            // failure, shows all three as 0.
            long availablePoints = 0;
            long pendingPoints = 0;
            long redeemPoints = 0;

            if (pointValues != null && pointValues.size() > 0) {
                for (LoyaltyPointValueModel pointValueModel : pointValues) {
                    // Each event name maps to one total; spent and locked points add up to the
                    // redeemed one. A later EARN or PENDING entry overwrites an earlier one.
                    if ("EARN".equals(pointValueModel.event)) {
                        availablePoints = pointValueModel.value;
                    } else if ("PENDING".equals(pointValueModel.event)) {
                        pendingPoints = pointValueModel.value;
                    } else if ("SPEND".equals(pointValueModel.event)) {
                        redeemPoints += pointValueModel.value;
                    } else if ("LOCKED".equals(pointValueModel.event)) {
                        redeemPoints += pointValueModel.value;
                    }
                }
            }

            // For example, entries EARN 500, SPEND 120 and LOCKED 30 give 500 available, 0 pending
            // and 150 redeemed. Point counts go through the same formatter as prices.
            tvAvailablePoints.setText(BCNumberFormat.formatPrice(availablePoints));
            tvPendingPoints.setText(BCNumberFormat.formatPrice(pendingPoints));
            tvRedeemPoints.setText(BCNumberFormat.formatPrice(redeemPoints));

        });

        viewModel.liveDataEarnedPoints.observe(this, earnedPoints ->
        {
            // A null list, which the view model posts on any failure, is treated like an empty one
            // and shows the no-data container instead of the list.
            if (earnedPoints != null && earnedPoints.size() > 0) {
                llEarningPointNoData.setVisibility(View.GONE);
                rlvEarningPoints.setVisibility(View.VISIBLE);
                loadEarningPoints(earnedPoints);
            } else {
                llEarningPointNoData.setVisibility(View.VISIBLE);
                rlvEarningPoints.setVisibility(View.GONE);
            }
        });

        // Redeemed points follow the same rule: null or empty shows the no-data container, and
        // anything else replaces the adapter's rows.
        viewModel.liveDataRedeemedPoints.observe(this, redeemPoints -> {
            if (redeemPoints != null && redeemPoints.size() > 0) {
                llRedeemPointNoData.setVisibility(View.GONE);
                rlvRedeemPoints.setVisibility(View.VISIBLE);
                loadRedeemPoints(redeemPoints);
            } else {
                llRedeemPointNoData.setVisibility(View.VISIBLE);
                rlvRedeemPoints.setVisibility(View.GONE);
            }
        });

        getData();
    }

    /**
     * Sends all three requests together, using the shop id from the theme configuration and the
     * cached user's id as a string; it is also the swipe refresh callback. Only the summary
     * request drives the loading indicator, and the responses may arrive in any order.
     */
    private void getData() {
        viewModel.getLoyaltyPointSummary(
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                String.valueOf(AppUtils.getGoSellUserCache().getId())
        );
        viewModel.getEarnedPointDetails(
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                String.valueOf(AppUtils.getGoSellUserCache().getId())
        );
        viewModel.getRedeemPointDetails(
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                String.valueOf(AppUtils.getGoSellUserCache().getId())
        );
    }

    private void initRecyclerViewEarnedPoint() {
        // Setting up only when no adapter exists keeps a repeated call from adding a second
        // spacing decoration, which would add another 16 dp gap between rows.
        if (rlvEarningPoints.getAdapter() == null) {
            LoyaltyEarningPointAdapter loyaltyEarningPointAdapter = new LoyaltyEarningPointAdapter();

            rlvEarningPoints.setAdapter(loyaltyEarningPointAdapter);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rlvEarningPoints.setLayoutManager(mLayoutManager);
            rlvEarningPoints.setHasFixedSize(true);
            rlvEarningPoints.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(16, this), false));
        }
    }

    private void initRecyclerViewRedeemPoint() {
        if (rlvRedeemPoints.getAdapter() == null) {
            LoyaltyRedeemPointAdapter loyaltyRedeemPointAdapter = new LoyaltyRedeemPointAdapter();

            rlvRedeemPoints.setAdapter(loyaltyRedeemPointAdapter);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rlvRedeemPoints.setLayoutManager(mLayoutManager);
            rlvRedeemPoints.setHasFixedSize(true);
            rlvRedeemPoints.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(16, this), false));
        }
    }

    private void loadEarningPoints(List<LoyaltyEarningPointModel> loyaltyEarningPointModels) {
        // The type check keeps the cast limited to the adapter installed by
        // initRecyclerViewEarnedPoint. That adapter receives the new list and is then told that
        // all rows changed.
        if (rlvEarningPoints.getAdapter() instanceof LoyaltyEarningPointAdapter) {
            ((LoyaltyEarningPointAdapter) rlvEarningPoints.getAdapter()).setData(loyaltyEarningPointModels);
            rlvEarningPoints.getAdapter().notifyDataSetChanged();
        }
    }

    private void loadRedeemPoints (List<LoyaltyRedeemPointModel> loyaltyRedeemPointModels ) {
        // Same as loadEarningPoints, for the adapter installed by initRecyclerViewRedeemPoint.
        if (rlvRedeemPoints.getAdapter() instanceof LoyaltyRedeemPointAdapter) {
            ((LoyaltyRedeemPointAdapter) rlvRedeemPoints.getAdapter()).setData(loyaltyRedeemPointModels);
            rlvRedeemPoints.getAdapter().notifyDataSetChanged();
        }
    }

    private void initViewPager() {
        LoyaltyPointPagerAdapter pointPagerAdapter = new LoyaltyPointPagerAdapter();
        pointPagerAdapter.setContext(this);
        vpPoints.setAdapter(pointPagerAdapter);
        // Keeps up to two pages on each side of the current one alive while switching tabs.
        vpPoints.setOffscreenPageLimit(2);
        vpPoints.setPageMargin(AppUtils.dpToPixel(16, this));
        // The tab layout takes its tabs and titles from the pager adapter.
        tabLayout.setupWithViewPager(vpPoints);
    }
}

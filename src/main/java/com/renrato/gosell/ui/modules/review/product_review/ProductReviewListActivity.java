/*
 * Shows a paged list of reviews for one item, whose id comes from the intent extra "Detail_ItemId"
 * (-1 when absent). initView builds a ProductReviewListViewModel keyed by that id and wires the
 * action bar and pull-to-refresh. It then observes three LiveData streams: network state drives
 * both the blocking loading dialog and the bottom load-more bar, the review list is pushed into
 * the paged adapter, and refresh state switches between the list and the offline view.
 * initReviewRecyclerView runs before the observers are registered, so reviewAdapter exists when
 * the list observer calls submitList.
 */
package com.renrato.gosell.ui.modules.review.product_review;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.review.product_review.adapter.ProductReviewPagedListAdapter;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.ListDividerItemDecoration;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;
import com.renrato.gosell.utils.AppUtils;

public class ProductReviewListActivity extends BaseActivity {

    @BindView(R.id.activity_product_review_list_action_bar)
    ActionBarBasic actionBarBasic;
    @BindView(R.id.activity_product_review_list_rlv_reviews)
    RecyclerView rlvReviews;
    @BindView(R.id.activity_product_review_list_widget_no_internet)
    NoInternetConnectionView mNoInternetWidget;
    @BindView(R.id.activity_product_review_list_pb_loading_more)
    ProgressBar mPbLoadingMore;
    @BindView(R.id.activity_product_review_list_rfl_refresh)
    SwipeRefreshLayout mRflRefresh;

    /**
     * Created once in initReviewRecyclerView; the list observer hands each new paged list to it.
     */
    ProductReviewPagedListAdapter reviewAdapter;
    ProductReviewListViewModel viewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_review_list;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // -1 is the fallback when the extra is not present, and it is passed to the view model
        // unchanged.
        long itemId = intent.getLongExtra("Detail_ItemId", -1);
        viewModel = getViewModel(itemId);

        actionBarBasic.setTitle(getString(R.string.market_txt_review));
        actionBarBasic.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBarBasic.setBackBtnClicked(view -> onBackPressed());

        // A swipe asks the view model to reload; the refresh-state observer clears the spinner
        // after a delay on SUCCESS, or at once on FAILED.
        mRflRefresh.setOnRefreshListener(() -> viewModel.refresh());

        initReviewRecyclerView();

        // The blocking dialog is visible only while the status is RUNNING and hidden for every
        // other status.
        viewModel.getNetworkState().observe(this, networkState -> {
            if (NetworkState.Status.RUNNING.equals(networkState.getStatus()))
                showLoadingDialog();
            else
                hideLoadingDialog();
        });

        viewModel.getReviewList().observe(this, reviews -> {
            reviewAdapter.submitList(reviews);
        });

        // A second observer on the same stream drives the bottom load-more bar: any status other
        // than SUCCESS or FAILED shows it, and those two hide it after a short delay.
        viewModel.getNetworkState().observe(this, networkState -> {
            if (networkState.getStatus() == NetworkState.Status.SUCCESS
                    || networkState.getStatus() == NetworkState.Status.FAILED)
                hideLoadingMoreProgressBar();
            else
                showLoadingMoreProgressBar();
        });

        // FAILED shows the offline view only when the device has no network. Any failure hides
        // the dialog and the swipe indicator. Non-final states skip the dialog while the swipe
        // indicator is already showing, so two spinners never appear at once.
        viewModel.getRefreshState().observe(this, networkState -> {
            if (networkState.getStatus() == NetworkState.Status.FAILED) {
                hideLoadingDialog();
                mRflRefresh.setRefreshing(false);
                if (!AppUtils.isNetworkAvailable(this)) {
                    showErrorNetwork();
                }
            } else {
                // Success shows the list again, which also undoes an earlier offline view set by
                // showErrorNetwork.
                if (networkState.getStatus() == NetworkState.Status.SUCCESS) {
                    showReviewsRecyclerView();
                    hideLoadingProgress();
                } else {
                    if (!mRflRefresh.isRefreshing()) {
                        showLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * Does its work only when no adapter is attached yet, so calling it again neither replaces the
     * adapter nor stacks a second divider decoration.
     */
    private void initReviewRecyclerView() {
        if (rlvReviews.getAdapter() == null) {
            reviewAdapter = new ProductReviewPagedListAdapter();
            rlvReviews.setAdapter(reviewAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rlvReviews.setLayoutManager(layoutManager);
            rlvReviews.setHasFixedSize(true); // tối ưu hiển thị

            ListDividerItemDecoration dividerItemDecoration = new ListDividerItemDecoration(this, R.drawable.item_choose_folder_line_divider);
            rlvReviews.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * Clears both the dialog and the swipe spinner 1000 ms later, posted to the looper of the
     * calling thread (the main thread, where LiveData observers run), so the indicator stays
     * visible briefly even when the load is fast.
     */
    private void hideLoadingProgress() {
        new Handler().postDelayed(() -> {
            hideLoadingDialog();
            mRflRefresh.setRefreshing(false);
        }, 1000);
    }

    /**
     * Hides the swipe container as well as the list, so pull-to-refresh is unavailable until
     * showReviewsRecyclerView makes it visible again.
     */
    private void showErrorNetwork() {
        mRflRefresh.setVisibility(View.GONE);
        rlvReviews.setVisibility(View.GONE);
        mNoInternetWidget.setVisibility(View.VISIBLE);
    }

    private void showReviewsRecyclerView() {
        mRflRefresh.setVisibility(View.VISIBLE);
        rlvReviews.setVisibility(View.VISIBLE);
        mNoInternetWidget.setVisibility(View.GONE);
    }

    private void showLoadingMoreProgressBar() {
        mPbLoadingMore.setVisibility(View.VISIBLE);
    }

    /**
     * The bar hides 500 ms later rather than at once; a show call made in between does not cancel
     * the pending hide.
     */
    private void hideLoadingMoreProgressBar() {
        new Handler().postDelayed(() -> mPbLoadingMore.setVisibility(View.GONE), 500);
    }

    /**
     * A custom factory is needed because the view model takes the item id in its constructor.
     * ViewModelProviders returns the existing instance for this activity scope, for example after
     * rotation, so the factory runs only when none exists and the first id is kept.
     */
    private ProductReviewListViewModel getViewModel(long itemId) {
        return ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ProductReviewListViewModel(itemId);
            }
        }).get(ProductReviewListViewModel.class);
    }
}

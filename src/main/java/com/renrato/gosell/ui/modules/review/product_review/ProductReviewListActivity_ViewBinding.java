/*
 * Binds the views of ProductReviewListActivity for ButterKnife: the constructor looks up each
 * annotated view by id in the given root and assigns it to the activity field, and unbind clears
 * those fields. The one-argument constructor uses the window's decor view as the root.
 */
package com.renrato.gosell.ui.modules.review.product_review;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;

public class ProductReviewListActivity_ViewBinding implements Unbinder {
  private ProductReviewListActivity target;

  public ProductReviewListActivity_ViewBinding(ProductReviewListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductReviewListActivity_ViewBinding(ProductReviewListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.activity_product_review_list_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.rlvReviews = Utils.findRequiredViewAsType(source, R.id.activity_product_review_list_rlv_reviews, "field 'rlvReviews'", RecyclerView.class);
    target.mNoInternetWidget = Utils.findRequiredViewAsType(source, R.id.activity_product_review_list_widget_no_internet, "field 'mNoInternetWidget'", NoInternetConnectionView.class);
    target.mPbLoadingMore = Utils.findRequiredViewAsType(source, R.id.activity_product_review_list_pb_loading_more, "field 'mPbLoadingMore'", ProgressBar.class);
    target.mRflRefresh = Utils.findRequiredViewAsType(source, R.id.activity_product_review_list_rfl_refresh, "field 'mRflRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProductReviewListActivity target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarBasic = null;
    target.rlvReviews = null;
    target.mNoInternetWidget = null;
    target.mPbLoadingMore = null;
    target.mRflRefresh = null;
  }
}

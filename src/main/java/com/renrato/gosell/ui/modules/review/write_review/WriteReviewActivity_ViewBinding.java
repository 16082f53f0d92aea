/*
 * Binds WriteReviewActivity's views for ButterKnife and routes taps on the submit layout to
 * onSubmitClick. The constructor finds each annotated view by id in the root, assigns it to the
 * activity field, and keeps the submit view so unbind can detach its listener. unbind then sets
 * every field to null. The one-argument constructor uses the window's decor view as the root.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.ui.widget.RatingView;

public class WriteReviewActivity_ViewBinding implements Unbinder {
  private WriteReviewActivity target;

  /**
   * Kept separately from target.rlSubmit because unbind sets the activity fields to null before it
   * clears this view's listener.
   */
  private View rlSubmitView;

  public WriteReviewActivity_ViewBinding(WriteReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteReviewActivity_ViewBinding(final WriteReviewActivity target, View source) {
    this.target = target;

    View view;
    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.activity_write_review_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_price, "field 'tvProductPrice'", TextView.class);
    target.ivProductBanner = Utils.findRequiredViewAsType(source, R.id.activity_write_review_iv_product_banner, "field 'ivProductBanner'", ImageCardView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_quantity, "field 'tvQuantity'", TextView.class);
    target.edtReviewTitle = Utils.findRequiredViewAsType(source, R.id.activity_write_review_edt_title, "field 'edtReviewTitle'", FontEditText.class);
    target.tvTitleError = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_title_error, "field 'tvTitleError'", TextView.class);
    target.edtReviewContent = Utils.findRequiredViewAsType(source, R.id.activity_write_review_edt_review_content, "field 'edtReviewContent'", FontEditText.class);
    target.tvContentError = Utils.findRequiredViewAsType(source, R.id.activity_write_review_tv_review_content_error, "field 'tvContentError'", TextView.class);
    // A plain lookup followed by castView is used because the same view also gets the click
    // listener; if the id is missing, the error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.activity_write_review_rl_submit, "field 'rlSubmit' and method 'onSubmitClick'");
    target.rlSubmit = Utils.castView(view, R.id.activity_write_review_rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    rlSubmitView = view;
    // DebouncingOnClickListener drops a second tap that arrives before clicks are re-enabled on
    // the main looper, so a quick double tap calls onSubmitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClick();
      }
    });
    target.rvRating = Utils.findRequiredViewAsType(source, R.id.activity_write_review_rating_view, "field 'rvRating'", RatingView.class);
  }

  @Override
  public void unbind() {
    WriteReviewActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarBasic = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.ivProductBanner = null;
    target.tvQuantity = null;
    target.edtReviewTitle = null;
    target.tvTitleError = null;
    target.edtReviewContent = null;
    target.tvContentError = null;
    target.rlSubmit = null;
    target.rvRating = null;

    // Removing the listener drops its reference to the activity, captured through the final target
    // parameter.
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
  }
}

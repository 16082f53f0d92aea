/*
 * Lets the user rate and review one purchased product passed as the Parcelable extra "OrderInfo".
 * initView fills the product header from that extra, keeps the chosen star count in the rating
 * field, and observes two one-shot events from WriteReviewViewModel. Network status toggles the
 * loading dialog, and a true submit result shows a toast, sets RESULT_OK and closes the screen.
 * Submitting needs a rating above zero, and a back press always goes through a leave-confirmation
 * dialog.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.dialog.ConfirmationDialog;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.ui.widget.RatingView;

public class WriteReviewActivity extends BaseActivity {

    @BindView(R.id.activity_write_review_action_bar)
    ActionBarBasic actionBarBasic;
    @BindView(R.id.activity_write_review_tv_product_name)
    TextView tvProductName;
    @BindView(R.id.activity_write_review_tv_price)
    TextView tvProductPrice;
    @BindView(R.id.activity_write_review_iv_product_banner)
    ImageCardView ivProductBanner;
    @BindView(R.id.activity_write_review_tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.activity_write_review_edt_title)
    FontEditText edtReviewTitle;
    @BindView(R.id.activity_write_review_tv_title_error)
    TextView tvTitleError;
    @BindView(R.id.activity_write_review_edt_review_content)
    FontEditText edtReviewContent;
    @BindView(R.id.activity_write_review_tv_review_content_error)
    TextView tvContentError;
    @BindView(R.id.activity_write_review_rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.activity_write_review_rating_view)
    RatingView rvRating;

    private WriteReviewViewModel viewModel;
    private ProdOrderHistoryModel prodOrderHistory;
    /**
     * Stays 0 until the user taps a star, and 0 blocks submission in onSubmitClick.
     */
    private int rating = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_write_review;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(WriteReviewViewModel.class);
        actionBarBasic.setTitle(getString(R.string.product_review_write_review));
        actionBarBasic.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBarBasic.setBackBtnClicked(view -> onBackPressed());

        rvRating.setNumOfRating(rating);
        rvRating.showRatingStar(rating);
        // The star count reported by RatingView is narrowed to int before it is stored.
        rvRating.setOnChoose(starNumber -> rating = (int) starNumber);

        prodOrderHistory = getIntent().getParcelableExtra("OrderInfo");
        // Without the extra the header stays empty, and onSubmitClick then does nothing even when
        // a rating is set.
        if (prodOrderHistory != null) {
            tvProductName.setText(prodOrderHistory.getName());
            // Price and currency are joined with no separator between them.
            tvProductPrice.setText(prodOrderHistory.getPrice() + prodOrderHistory.getCurrency());
            tvQuantity.setText(getString(R.string.market_text_quantity_string, String.valueOf(prodOrderHistory.getQuantity())));
            ivProductBanner.loadImage(prodOrderHistory.getAvatarUrl());
        }

        viewModel.getNetworkStatus().observe(this, event -> {
            // Each event is consumed once, so a value delivered again, for example after rotation,
            // does not act a second time.
            if (!event.isHasBeenHandled()) {
                NetworkState state = event.getContentIfNotHandled();
                if (NetworkState.Status.RUNNING.equals(state.getStatus()))
                    showLoadingDialog();
                else
                    hideLoadingDialog();
            }
        });

        viewModel.getSubmitReviewStatus().observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                Boolean isSuccess = event.getContentIfNotHandled();
                // A false result does nothing here, and the screen stays open for another attempt.
                if (isSuccess) {
                    GoSellToast.shortMessage(getString(R.string.product_review_product_sucessfully_reviewed));
                    setResult(Activity.RESULT_OK);
                    finishActivityWithAnimation();
                }
            }
        });
    }

    @OnClick(R.id.activity_write_review_rl_submit)
    public void onSubmitClick() {
        // The rating check comes first: with no rating the warning shows even when order info is
        // missing, and with a rating but no order info nothing happens.
        if (rating > 0) {
            if (prodOrderHistory != null) {
                submitReview();
            }
        } else
            showEmptyStarWarningDialog();
    }

    private void showEmptyStarWarningDialog() {
        ConfirmationDialog dialog = ConfirmationDialog.getInstance(getString(R.string.product_review_empty_star_warning_title),
                getString(R.string.product_review_empty_star_warning_description),
                getString(R.string.btn_ok));
        // The dialog is built with one action, so only onSingleActionClick does anything and the
        // positive and negative callbacks stay empty.
        dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onSingleActionClick() {
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.show(getSupportFragmentManager(), "empty_star_warning");
    }

    private void showLeaveConfirmDialog() {
        ConfirmationDialog dialog = ConfirmationDialog.getInstance(getString(R.string.product_review_leave_review_dialog_title),
                getString(R.string.product_review_leave_review_dialog_description),
                getString(R.string.cancel_order_dialog_text_no),
                getString(R.string.cancel_order_dialog_text_yes));
        // onPositiveClick closes this screen without submitting; onNegativeClick only dismisses
        // the dialog so editing can continue.
        dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onPositiveClick() {
                if (dialog != null)
                    dialog.dismissAllowingStateLoss();
                finishActivityWithAnimation();
            }

            @Override
            public void onNegativeClick() {
                if (dialog != null)
                    dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onSingleActionClick() {

            }
        });
        dialog.show(getSupportFragmentManager(), "confirmation_dialog");
    }

    /**
     * Title and content are sent exactly as typed; the title and content error views are not
     * touched here.
     */
    private void submitReview() {
        ProductReviewModel review = new ProductReviewModel();
        review.setDescription(edtReviewContent.getText().toString());
        review.setTitle(edtReviewTitle.getText().toString());
        review.setOrderId(Long.valueOf(prodOrderHistory.getOrderId()));
        review.setItemId(Long.valueOf(prodOrderHistory.getItemId()));
        review.setRate(rating);

        viewModel.submitReview(review);
    }

    /**
     * Replaces the default back behaviour, so leaving always needs confirmation, including from
     * the action bar back button, which calls this method.
     */
    @Override
    public void onBackPressed() {
        showLeaveConfirmDialog();
    }
}

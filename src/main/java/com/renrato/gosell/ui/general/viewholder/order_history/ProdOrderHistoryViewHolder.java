/*
 * Shows one ordered product in the order history and opens the review screen for it. fillData
 * stores the row's model through the base class and fills the views. The review click is set once,
 * in the constructor, and reads the stored model when tapped, so it uses the product last bound to
 * this recycled holder. The context must be a BaseActivity, because the click casts it to open the
 * next screen.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.review.write_review.WriteReviewActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.BCNumberFormat;

/**
 * View holder for an ordered product: image, name, price and quantity, and the link that opens
 * the review form of this product.
 */
public class ProdOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {

    private ImageCardView ivAvatar;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvQuantity;
    private TextView btnWriteReview;

    public ProdOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        ivAvatar = itemView.findViewById(R.id.item_order_history_product_iv_avatar);
        tvName = itemView.findViewById(R.id.item_order_history_product_tv_name);
        tvPrice = itemView.findViewById(R.id.item_order_history_product_tv_price);
        tvQuantity = itemView.findViewById(R.id.item_order_history_product_tv_quantity);
        btnWriteReview = itemView.findViewById(R.id.item_order_history_product_btn_write_review);
        btnWriteReview.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WriteReviewActivity.class);
            // The product model goes to WriteReviewActivity under the key OrderInfo. mData must be
            // a ProdOrderHistoryModel, which fillData also assumes.
            intent.putExtra("OrderInfo", (ProdOrderHistoryModel) mData);
            ((BaseActivity) mContext).openOtherActivityWithAnimation(intent);
        });
    }

    @Override
    public void fillData(BaseOrderHistoryModel data) {
        // super is called first so the model is stored; the review click depends on it.
        super.fillData(data);
        ProdOrderHistoryModel model = (ProdOrderHistoryModel) data;
        tvName.setText(model.getName());
        tvPrice.setText(BCNumberFormat.formatPrice(model.getPrice()) + " " + model.getCurrency());
        // The quantity is the format argument of the order_history_quantity string resource.
        tvQuantity.setText(mContext.getString(R.string.order_history_quantity, model.getQuantity()));
        ivAvatar.loadImage(model.getAvatarUrl());
    }

    /**
     * The review link shows once the order is delivered.
     */
    public void showWriteReview(boolean show) {
        btnWriteReview.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

/*
 * Fills a row with the product's average rating and a pluralized review count, and makes the whole
 * row open the review list for that product. The click listener is set in bindView, so until
 * bindView runs a tap does nothing.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.review.product_review.ProductReviewListActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

/**
 * The item's rating summary; a tap opens its reviews.
 */
public class ItemDetail_Review extends LinearLayout {

    private TextView tvRating;
    private TextView tvCount;

    public ItemDetail_Review(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_detail_review, this, true);
        tvRating = findViewById(R.id.item_detail_review_tv_rating);
        tvCount = findViewById(R.id.item_detail_review_tv_count);
    }

    public void bindView(GSProductModel product) {
        tvRating.setText(getContext().getString(R.string.detail_rating, product.getRatingAverage()));
        // The count is passed twice: once to choose the plural form and once as the value put into
        // the text.
        tvCount.setText(getResources().getQuantityString(R.plurals.detail_review_count, product.getReviewCount(), product.getReviewCount()));
        setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ProductReviewListActivity.class);
            // The product id goes under the key Detail_ItemId, the same key the similar-items list
            // uses when opening details; the view's context must be a BaseActivity for the cast on
            // the next line.
            intent.putExtra("Detail_ItemId", product.getId());
            ((BaseActivity) getContext()).openOtherActivityWithAnimation(intent);
        });
    }
}

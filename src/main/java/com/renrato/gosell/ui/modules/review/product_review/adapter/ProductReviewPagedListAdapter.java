/*
 * Binds each loaded review to an item_product_review row, comparing reviews by id so the paged
 * list can diff pages as they arrive.
 */
package com.renrato.gosell.ui.modules.review.product_review.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.utils.DateHelper;

/**
 * Rows of the review list: reviewer, stars, date, title and text.
 */
public class ProductReviewPagedListAdapter extends PagedListAdapter<ProductReviewModel, ProductReviewPagedListAdapter.ReviewViewHolder> {

    /**
     * Both checks compare only getId(). A review whose id is unchanged also counts as unchanged in
     * content, so its row is not rebound.
     */
    private static final DiffUtil.ItemCallback<ProductReviewModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductReviewModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull ProductReviewModel oldItem, @NonNull ProductReviewModel newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProductReviewModel oldItem, @NonNull ProductReviewModel newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };

    public ProductReviewPagedListAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        ProductReviewModel review = getItem(position);
        holder.tvName.setText(review.getUserName());
        // One star per rating point: a char array of that length starts as '\0' characters, and
        // each one is replaced by '★'. A rate of 3 shows ★★★, and 0 shows empty text.
        holder.tvRate.setText(new String(new char[review.getRate()]).replace('\0', '★'));
        // The creation date is a UTC date string, shown as day/month/year.
        holder.tvDate.setText(DateHelper.formatDateFromStringDateUTC(review.getCreatedDate(), "dd/MM/yyyy"));
        holder.tvTitle.setText(review.getTitle());
        holder.tvDescription.setText(review.getDescription());
    }

    /**
     * Holds the five text views, found once per inflated row, so binding doesn't search the layout
     * again.
     */
    static class ReviewViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvRate;
        final TextView tvDate;
        final TextView tvTitle;
        final TextView tvDescription;

        ReviewViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_product_review_tv_name);
            tvRate = view.findViewById(R.id.item_product_review_tv_rate);
            tvDate = view.findViewById(R.id.item_product_review_tv_date);
            tvTitle = view.findViewById(R.id.item_product_review_tv_title);
            tvDescription = view.findViewById(R.id.item_product_review_tv_description);
        }
    }
}

/*
 * Keeps a list of products in a horizontal RecyclerView whose adapter, an inner class, reads the
 * outer list directly. bindView replaces the list's contents, tells the adapter, and hides the
 * whole view when the list is empty. Each row shows a name, a price and the first image, and a tap
 * starts the details screen for that product from the hosting activity.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Products like this one, in a horizontal list; a tap opens the product's details. Hidden when
 * there are none.
 */
public class ItemDetail_SimilarItems extends LinearLayout {

    /**
     * Shared with the adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter always reads the current items.
     */
    private final List<GSProductModel> items = new ArrayList<>();
    private RecyclerView rvItems;

    public ItemDetail_SimilarItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_detail_similar_items, this, true);
        rvItems = findViewById(R.id.item_detail_similar_items_rv);
        rvItems.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvItems.setAdapter(new SimilarAdapter());
    }

    public void bindView(List<GSProductModel> similarItems) {
        items.clear();
        items.addAll(similarItems);
        // notifyDataSetChanged redraws every row, since old and new lists aren't compared.
        rvItems.getAdapter().notifyDataSetChanged();
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
    }

    private class SimilarAdapter extends RecyclerView.Adapter<SimilarAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_similar_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GSProductModel item = items.get(position);
            holder.tvName.setText(item.getName());
            holder.tvPrice.setText(item.getNewPriceString());
            // Only a product with at least one image loads one, taken from the first entry and
            // cropped to fill the view.
            if (!item.getLstImages().isEmpty()) {
                Glide.with(holder.ivImage).load(item.getLstImages().get(0).getFullUrl()).centerCrop().into(holder.ivImage);
            }
            holder.itemView.setOnClickListener(v -> {
                // The context must be a BaseActivity; the opening activity's class name is passed
                // as a string in the From extra, next to the product id.
                BaseActivity activity = (BaseActivity) getContext();
                Intent intent = new Intent(activity, ItemDetailsActivity.class);
                intent.putExtra("From", activity.getClass().toString());
                intent.putExtra("Detail_ItemId", item.getId());
                activity.openOtherActivityWithAnimation(intent);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the row's three views, found once when the row is created, so binding doesn't
         * search the layout again.
         */
        class Holder extends RecyclerView.ViewHolder {
            final ImageView ivImage;
            final TextView tvName;
            final TextView tvPrice;

            Holder(View view) {
                super(view);
                ivImage = view.findViewById(R.id.item_detail_similar_item_iv_image);
                tvName = view.findViewById(R.id.item_detail_similar_item_tv_name);
                tvPrice = view.findViewById(R.id.item_detail_similar_item_tv_price);
            }
        }
    }
}

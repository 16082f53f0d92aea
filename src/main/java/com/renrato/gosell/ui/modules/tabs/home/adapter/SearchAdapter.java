/*
 * Shows search results, with an optional progress row after the last result. The progress row is
 * not in the data list: mShowProgress adds one to the count, and any position at or past the
 * data's end is the progress row. addProgressBar and removeProgressBar flip the flag and notify
 * the position just past the data. Results are bound as PADSearchModel, and a tap opens the
 * product's detail.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.PADSearchModel;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results (view type 0), with a progress row (type 1) at the end while a further page
 * loads. A tap on a result opens its detail.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    /**
     * Keeps the list passed to setData itself rather than a copy; null is stored as an empty list.
     */
    private List<BaseSearchModel> mData = new ArrayList<>();

    private boolean mShowProgress;

    public SearchAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BaseSearchModel> data) {
        mData = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public void addProgressBar() {
        mShowProgress = true;
        // The progress row sits at index mData.size(). With 15 results it is inserted at position
        // 15, and the count becomes 16.
        notifyItemInserted(mData.size());
    }

    public void removeProgressBar() {
        mShowProgress = false;
        // Removes the row at the index where it was inserted. That holds only while the data size
        // hasn't changed since addProgressBar.
        notifyItemRemoved(mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 15 results and the progress row shown, positions 0 to 14 give 0 and position 15
        // gives 1.
        return position < mData.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType == 0 ? R.layout.item_search_product : R.layout.item_search_progress, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Views are
        // looked up at bind time instead.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The progress row has nothing to bind.
        if (getItemViewType(position) != 0) {
            return;
        }
        // Every result is cast to PADSearchModel, so the list may hold only that subtype.
        PADSearchModel model = (PADSearchModel) mData.get(position);
        ImageView ivImage = holder.itemView.findViewById(R.id.item_search_product_iv_image);
        ((TextView) holder.itemView.findViewById(R.id.item_search_product_tv_name)).setText(model.getName());
        ((TextView) holder.itemView.findViewById(R.id.item_search_product_tv_price)).setText(model.getPrice() + " " + model.getCurrency());
        // A missing or empty image URL, as judged by StringUtils.isEmpty, shows the placeholder
        // without starting a Glide request.
        if (StringUtils.isEmpty(model.getImageUrl())) {
            ivImage.setImageResource(R.drawable.place_holder_default_image);
        } else {
            Glide.with(mContext).load(model.getImageUrl()).placeholder(R.drawable.place_holder_default_image).centerCrop().into(ivImage);
        }
        holder.itemView.setOnClickListener(v ->
                GoSellActionRedirectCenter.getInstance(mContext).openProductOrServiceDetail(model.getProductModel()));
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mShowProgress ? 1 : 0);
    }
}

/*
 * Shows products as grid cards or list rows. One view type, set by the caller, applies to the
 * whole list. setData replaces the list, and addMoreData appends a page and signals only the
 * inserted range. Each row shows the name, then either a contact-price label or the selling price.
 * A discounted product also shows its original price struck through, and each row shows the first
 * image. A tap opens the product's or service's detail through GoSellActionRedirectCenter.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.graphics.Paint;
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
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of the products tab, as grid cards (view type 1) or list rows (0). A tap opens the
 * product's or the service's detail.
 */
public class DealProductAdapter extends RecyclerView.Adapter<DealProductAdapter.ProductViewHolder> {
    private final List<GSProductModel> mData = new ArrayList<>();

    /**
     * Applies to every row: 1 selects the grid layout and any other value the list layout.
     * setViewType doesn't notify the RecyclerView, so rows already created keep their layout until
     * the adapter reports a change.
     */
    private int mViewType;

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setData(List<GSProductModel> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new range, so existing rows are not rebound. For example, with 20 rows and
     * 10 new products, positions 20 to 29 are inserted.
     */
    public void addMoreData(List<GSProductModel> data) {
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so onCreateViewHolder always receives mViewType.
        return mViewType;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType == 1 ? R.layout.item_deal_product_grid : R.layout.item_deal_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        GSProductModel product = mData.get(position);
        holder.tvName.setText(product.getName());
        // A contact-price product shows a string resource instead of a formatted price, and it
        // never shows the original price below.
        if (product.isShowContactPrice()) {
            holder.tvPrice.setText(R.string.products_price_contact);
        } else {
            holder.tvPrice.setText(product.getNewPriceString());
        }
        // The original price shows struck through only for a discounted price.
        if (!product.isShowContactPrice() && product.getDiscount() > 0) {
            holder.tvOrgPrice.setVisibility(View.VISIBLE);
            holder.tvOrgPrice.setText(BCNumberFormat.formatPrice(product.getUnitPrice()) + " " + product.getCurrency());
            // The strike flag is OR-ed onto the current paint flags so any other flags are kept.
            // The else branch only hides the view, and the flag is set again whenever the view
            // becomes visible.
            holder.tvOrgPrice.setPaintFlags(holder.tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // INVISIBLE rather than GONE keeps the space the original price takes up in the row.
            holder.tvOrgPrice.setVisibility(View.INVISIBLE);
        }
        // Only the first image is loaded. A null or empty list skips Glide and shows the
        // placeholder, and a loading image shows the same placeholder until it arrives.
        if (product.getLstImages() != null && !product.getLstImages().isEmpty()) {
            Glide.with(holder.ivImage.getContext()).load(product.getLstImages().get(0).getFullUrl())
                    .placeholder(R.drawable.place_holder_default_image).centerCrop().into(holder.ivImage);
        } else {
            // Setting the placeholder explicitly replaces an image left over from a recycled
            // holder.
            holder.ivImage.setImageResource(R.drawable.place_holder_default_image);
        }
        holder.itemView.setOnClickListener(v ->
                GoSellActionRedirectCenter.getInstance(v.getContext()).openProductOrServiceDetail(product));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks the four views up once per inflated row, not on every bind. Both the grid and the list
     * layout must contain all four ids.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvOrgPrice;

        ProductViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_deal_product_iv_image);
            tvName = itemView.findViewById(R.id.item_deal_product_tv_name);
            tvPrice = itemView.findViewById(R.id.item_deal_product_tv_price);
            tvOrgPrice = itemView.findViewById(R.id.item_deal_product_tv_org_price);
        }
    }
}

/*
 * Binds a category's products to grid cells. setData replaces the whole list and redraws. Each
 * bind fills the image, name and price, and hands a tap on the cell to the listener with that
 * cell's product.
 */
package com.renrato.gosell.ui.general.category_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.ImageCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of a category's products: the first image, the name and the selling price.
 */
public class CategoryProductAdapter extends RecyclerView.Adapter<CategoryProductAdapter.ProductViewHolder> {

    public interface OnProductClickListener {
        void onProductClick(GSProductModel product);
    }

    /**
     * The adapter's own list. setData copies into it, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<GSProductModel> products = new ArrayList<>();
    private final OnProductClickListener listener;

    public CategoryProductAdapter(OnProductClickListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null, because addAll reads it. notifyDataSetChanged rebinds every visible
     * cell.
     */
    public void setData(List<GSProductModel> data) {
        products.clear();
        products.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        GSProductModel product = products.get(position);
        // An empty image list passes null to loadImage. getLstImages itself must not be null.
        holder.ivImage.loadImage(product.getLstImages().isEmpty() ? null : product.getLstImages().get(0));
        holder.tvName.setText(product.getName());
        holder.tvPrice.setText(product.getNewPriceString());
        // The listener is set again on every bind and captures this position's product, so a
        // recycled holder opens the product it now shows. The listener given to the constructor
        // must not be null.
        holder.itemView.setOnClickListener(view -> listener.onProductClick(product));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the three views, looked up once per holder so rebinding does no lookups.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final ImageCardView ivImage;
        final TextView tvName;
        final TextView tvPrice;

        ProductViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_category_product_iv_image);
            tvName = itemView.findViewById(R.id.item_category_product_tv_name);
            tvPrice = itemView.findViewById(R.id.item_category_product_tv_price);
        }
    }
}

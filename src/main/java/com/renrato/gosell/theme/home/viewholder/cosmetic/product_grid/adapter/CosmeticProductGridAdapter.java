/*
 * Supplies the cosmetic theme's product grid, which mixes ordinary product cells with a see-more
 * cell. getItemViewType marks an item as see-more when its description is exactly SEE_MORE,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class. Cell and image sizes are derived once from the constructor width and applied in each
 * holder's constructor. Product taps report the product to the listener, and see-more taps report
 * the marker item's id and name as a collection.
 */
package com.renrato.gosell.theme.home.viewholder.cosmetic.product_grid.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.List;

public class CosmeticProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_ITEM = 100;
    public static final int VIEW_TYPE_SEE_MORE = 101;

    private List<GSProductModel> data;
    private Context context = null;
    private int itemWidth = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private OnCosmeticProductGridListener listener;

    /**
     * Scales a 167-wide cell, designed for a 375-wide reference, holding a 40 by 56 image. For
     * width 360 the cell is 160, the image is 38 wide and 53 high, and each step truncates before
     * the next step uses it.
     */
    public CosmeticProductGridAdapter(int width) {
        this.itemWidth = (int) (width * 167.0 / 375.0);
        this.imageWidth = (int) (itemWidth * 40.0 / 167.0);
        this.imageHeight = (int) (imageWidth * 56.0 / 40.0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This must be set before the see-more holder is built, because that holder's constructor
        // converts dp to pixels with this context.
        context = parent.getContext();
        if(viewType == VIEW_TYPE_SEE_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cosmetic_product_grid_see_more, parent, false);
            return new CosmeticProductGridSeeMoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cosmetic_product_grid, parent, false);
            return new CosmeticCarouselViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CosmeticProductGridSeeMoreViewHolder) {
            bindSeeMoreView((CosmeticProductGridSeeMoreViewHolder) holder, position);
        } else if(holder instanceof CosmeticCarouselViewHolder) {
            bindItemView((CosmeticCarouselViewHolder) holder, position);
        }
    }

    private void bindItemView(CosmeticCarouselViewHolder cosmeticCarouselViewHolder, int position) {
        GSProductModel item = data.get(position);

        if(item.getLstImages() != null && item.getLstImages().size()>0) {
            cosmeticCarouselViewHolder.ivImages.loadImage(item.getLstImages().get(0).getFullUrl());
        } else {
            cosmeticCarouselViewHolder.ivImages.setImageResource(R.drawable.place_holder_default_image);
        }

        cosmeticCarouselViewHolder.tvName.setText(item.getName());

        // Contact-priced items hide the original price completely. Other items show the sale
        // price, and show the original price only when the discount is positive.
        if(item.isShowContactPrice()) {
            cosmeticCarouselViewHolder.tvOriginalPrice.setVisibility(View.GONE);
            cosmeticCarouselViewHolder.tvCurrentPrice.setText(R.string.label_price_contact);
            cosmeticCarouselViewHolder.tvCurrentPrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_price_contact, 0, 0, 0);
        } else {
            cosmeticCarouselViewHolder.tvCurrentPrice.setCompoundDrawables(null, null, null, null);
            cosmeticCarouselViewHolder.tvCurrentPrice.setText(item.getNewPriceString());
            float discount = item.getDiscount();
            if(discount <= 0) {
                // INVISIBLE rather than GONE keeps the line's space, so the cell keeps the same
                // layout as a discounted one.
                cosmeticCarouselViewHolder.tvOriginalPrice.setVisibility(View.INVISIBLE);
            } else {
                cosmeticCarouselViewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
                cosmeticCarouselViewHolder.tvOriginalPrice.setText(BCNumberFormat.formatPrice(item.getUnitPrice()) + " "
                        + item.getCurrency());
                // Assigning the flag replaces any other paint flags on the original price with
                // strike-through alone.
                cosmeticCarouselViewHolder.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }

        // The tag holds the bound position, so a tap on a recycled cell looks up the product from
        // its latest bind.
        cosmeticCarouselViewHolder.llContainer.setTag(position);
        cosmeticCarouselViewHolder.llContainer.setOnClickListener((view -> {

            if(listener != null) {
                int itemPosition = (int) cosmeticCarouselViewHolder.llContainer.getTag();
                GSProductModel gsProduct = data.get(itemPosition);
                listener.onItemClick(gsProduct);
            }
        }));
    }

    private void bindSeeMoreView(CosmeticProductGridSeeMoreViewHolder cosmeticProductGridSeeMoreViewHolder, int position) {
        // The marker item's id and name are passed on as the collection to open, and the icon is
        // tinted with the theme's secondary color.
        GSProductModel productModel = this.data.get(position);
        cosmeticProductGridSeeMoreViewHolder.llContainer.setOnClickListener((view) -> {
            listener.onSeeMoreClick(productModel.getId(), productModel.getName());
        });

        cosmeticProductGridSeeMoreViewHolder.ivIconSeeMore.setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorSecondaryInt(), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        if(data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        GSProductModel productModel = this.data.get(position);
        // An item is the see-more cell only when its description equals SEE_MORE exactly; every
        // other item, including one with a null description, is a product cell.
        if("SEE_MORE".equals(productModel.getDescription())) {
            return VIEW_TYPE_SEE_MORE;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setData(List<GSProductModel> data) {
        this.data = data;
    }

    public void setListener(OnCosmeticProductGridListener listener) {
        this.listener = listener;
    }


    class CosmeticCarouselViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cosmetic_product_grid_iv_image) ImageCardView ivImages;
        @BindView(R.id.item_cosmetic_product_grid_tv_title) TextView tvName;
        @BindView(R.id.item_cosmetic_product_grid_tv_current_price) TextView tvCurrentPrice;
        @BindView(R.id.item_cosmetic_product_grid_tv_original_price) TextView tvOriginalPrice;
        @BindView(R.id.item_cosmetic_product_grid_ll_container) LinearLayout llContainer;

        /**
         * Applies the precomputed cell width and image size; the cell's height is left to the
         * layout.
         */
        public CosmeticCarouselViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams params = llContainer.getLayoutParams();
            params.width = itemWidth;
            llContainer.setLayoutParams(params);

            ViewGroup.LayoutParams paramsImage = ivImages.getLayoutParams();
            paramsImage.width = imageWidth;
            paramsImage.height = imageHeight;
            ivImages.setLayoutParams(paramsImage);
        }
    }

    class CosmeticProductGridSeeMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cosmetic_product_slider_iv_icon_see_more)
        ImageView ivIconSeeMore;

        @BindView(R.id.item_cosmetic_product_slider_ll_see_more_container)
        LinearLayout llContainer;

        public CosmeticProductGridSeeMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The height is two image heights plus 11 dp converted by AppUtils. With imageHeight
            // 53 that is 106 pixels plus the converted 11 dp.
            ViewGroup.LayoutParams params = llContainer.getLayoutParams();
            params.height = imageHeight*2 + AppUtils.dpToPixel(11F, context);
            llContainer.setLayoutParams(params);
        }
    }

    public interface OnCosmeticProductGridListener {
        void onItemClick(GSProductModel item);
        /**
         * collectionId and collectionName come from the see-more marker item's id and name.
         */
        void onSeeMoreClick(long collectionId, String collectionName);
    }
}

/*
 * Binds flash sale items to product cards in a RecyclerView. The flash sale type string given to
 * the constructor decides which price is shown, which struck-through reference price is shown and
 * whether a sold-progress bar appears. The caller fills the list with setData and registers a
 * CallBackListener. onBindViewHolder then reads the item at each position and passes it back
 * through the listener when its card is tapped. For upcoming sales, convertToHidePriceString
 * partly masks the flash price with question marks, and items with no stock left show a sold-out
 * icon in place of the buy button.
 */
package com.renrato.gosell.ui.modules.flash_sale.adapter;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleItem;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FlashSaleProductAdapter extends RecyclerView.Adapter<FlashSaleProductAdapter.FlashSaleViewHolder> {

    /**
     * Backing list read by position in onBindViewHolder and sized by getItemCount; only setData
     * changes its contents.
     */
    private List<FlashSaleItem> flashSaleItems = new ArrayList<>();
    /**
     * Treats two products as the same item when their ids match, and as unchanged when equals
     * holds for them.
     */
    private static DiffUtil.ItemCallback<GSProductModel> itemDiffCallback = new DiffUtil.ItemCallback<GSProductModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull GSProductModel oldItem, @NonNull GSProductModel newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull GSProductModel oldItem, @NonNull GSProductModel newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    /**
     * Compared in onBindViewHolder against FLASH_SALE_UPCOMING, FLASH_SALE_UPCOMING_NEXT_DAY,
     * FLASH_SALE_CURRENT and FLASH_SALE_PAST. Any other value takes the default flash price branch
     * and hides the sold progress.
     */
    private String flashSaleType;
    /**
     * May be null, in which case card clicks do nothing.
     */
    private CallBackListener listener;

    public interface CallBackListener {
        void onFlashSaleItemClick(FlashSaleItem item);
    }

    public FlashSaleProductAdapter(String flashSaleType) {
        this.flashSaleType = flashSaleType;
    }

    /**
     * Replaces the contents in place but does not notify the adapter, so the caller must trigger a
     * refresh such as notifyDataSetChanged afterwards for the cards to change.
     */
    public void setData(List<FlashSaleItem> itemList) {
        if (flashSaleItems.size() > 0) {
            flashSaleItems.clear();
        }
        flashSaleItems.addAll(itemList);
    }

    public void setListener(CallBackListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FlashSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_sale, parent, false);
        return new FlashSaleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FlashSaleViewHolder holder, int position) {
        FlashSaleItem item = flashSaleItems.get(position);
        if (item == null) return;
        // Casting null selects the AmazonImageModel overload of loadImage for items that have no
        // image.
        if (item.image != null)
            holder.rivProductImage.loadImage(item.image.getFullUrl());
        else
            holder.rivProductImage.loadImage((AmazonImageModel) null);
        holder.tvProductName.setText(item.itemName);

        // Upcoming sales show the masked flash price followed by the currency. Past sales show the
        // merchant price, and current or any other type show the flash price string.
        if ("FLASH_SALE_UPCOMING_NEXT_DAY".equals(flashSaleType) || "FLASH_SALE_UPCOMING".equals(flashSaleType)) {
            holder.tvNewPrice.setText(convertToHidePriceString(item.newPrice) + " " + item.currency);
        } else if ("FLASH_SALE_PAST".equals(flashSaleType)){
            holder.tvNewPrice.setText(item.getMerchantNewPriceString());
        } else {
            holder.tvNewPrice.setText(item.getFlashSaleNewPriceString());
        }

        holder.tvNewPrice.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

        // For upcoming and current sales, the reference is the merchant price, struck through only
        // when it exceeds the flash price. For example, merchant 200 and flash 150 give diff 50,
        // so 200 is shown struck through. Visibility is set in both branches because holders are
        // recycled and would otherwise keep an earlier item's state.
        if ("FLASH_SALE_UPCOMING".equals(flashSaleType) || "FLASH_SALE_UPCOMING_NEXT_DAY".equals(flashSaleType) || "FLASH_SALE_CURRENT".equals(flashSaleType)) {
            double diff = item.merchantNewPrice - item.newPrice;
            if (diff > 0) {
                holder.tvOrgPrice.setVisibility(View.VISIBLE);
                holder.tvOrgPrice.setText(item.getMerchantNewPriceString());
                // setPaintFlags replaces every paint flag with the strike-through flag alone.
                holder.tvOrgPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tvOrgPrice.setVisibility(View.GONE);
            }
        } else {
            // For past and other types the flash price plays no part; the original price is struck
            // through only when it is above the merchant price.
            double diff = item.orgPrice - item.merchantNewPrice;
            if (diff > 0) {
                holder.tvOrgPrice.setVisibility(View.VISIBLE);
                holder.tvOrgPrice.setText(item.getOrgPriceString());
                holder.tvOrgPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tvOrgPrice.setVisibility(View.GONE);
            }
        }

        holder.tvBuyNow.setText(holder.tvBuyNow.getContext().getString(R.string.live_stream_label_see_detail));

        // The item travels on the view tag, and the listener field is read at click time. A click
        // therefore reports the item currently bound to this recycled holder, using whichever
        // listener is set at that moment.
        holder.llContainer.setTag(item);
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFlashSaleItemClick((FlashSaleItem) v.getTag());
                }
            }
        });

        //sold count percent
        if ("FLASH_SALE_CURRENT".equals(flashSaleType)) {
            holder.rlSoldCountContainer.setVisibility(View.VISIBLE);

            // Tints the filled part with the primary theme colour and the track with a reduced
            // variant of that colour.
            holder.pbSoldItem.getProgressDrawable().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
            holder.pbSoldItem.getBackground().getCurrent().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryIntReduce(1), PorterDuff.Mode.SRC_ATOP);
            // Returning true consumes every touch on the bar, so the bar's own touch handling
            // never runs.
            holder.pbSoldItem.setOnTouchListener((v, event) -> true);

            holder.tvSoldCount.setText(holder.tvSoldCount.getContext().getString(R.string.general_sold, String.valueOf(item.soldStock)));

            // The percentage sold uses integer division; for example, 30 sold of 120 gives 30 *
            // 100 / 120 = 25. A sale stock of zero or less sets the bar to 0 instead of dividing.
            if (item.saleStock > 0) {
                long progressVal = item.soldStock * 100 / item.saleStock;
                holder.pbSoldItem.setProgress((int) progressVal);
            } else {
                holder.pbSoldItem.setProgress(0);
            }
        } else {
            holder.rlSoldCountContainer.setVisibility(View.GONE);
        }

        // Runs after the sold-count block and overrides it. When no stock remains, for example 50
        // sold of 50, the sold bar is hidden even for a current sale and the sold-out icon
        // replaces the buy button.
        if (item.saleStock - item.soldStock > 0) {
            holder.rlBuyNowContainer.setVisibility(View.VISIBLE);
            // Applies the same primary colour tint as the holder constructor each time the button
            // is shown.
            holder.rlBuyNowContainer.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC);
            holder.ivIconSoldOut.setVisibility(View.GONE);
        } else {
            holder.rlBuyNowContainer.setVisibility(View.GONE);
            holder.ivIconSoldOut.setVisibility(View.VISIBLE);
            holder.rlSoldCountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the price, then overwrites one or two leading characters with '?' depending on the
     * formatted length. For example, "1,250,000" has length 9 and a non-digit at index 1, so
     * masking starts at index 2 and gives "1,??0,000". A string of 6 or 7 characters such as
     * "12,500" becomes "1?,500".
     */
    private String convertToHidePriceString(double price) {
        String priceString = BCNumberFormat.formatPrice(price);
        StringBuilder priceStringBuilder = new StringBuilder(priceString);

        if (priceStringBuilder.length() <= 5 && priceStringBuilder.length() > 0) {
            //Convert character at index 0
            priceStringBuilder.setCharAt(0, '?');
        } else if (priceStringBuilder.length() <= 7) {
            //Convert character at index 1
            priceStringBuilder.setCharAt(1, '?');
        } else {
            //Mask two digits starting at index 1, skipping separators
            int nextCharIndex = 1;
            if (!Character.isDigit(priceStringBuilder.charAt(1))) {
                nextCharIndex = 2;
            }

            priceStringBuilder.setCharAt(nextCharIndex, '?');
            nextCharIndex++;
            // After the first mask, a non-digit at the next position is stepped over so the second
            // '?' also lands on a digit.
            if (!Character.isDigit(priceStringBuilder.charAt(nextCharIndex))) {
                nextCharIndex++;
            }

            priceStringBuilder.setCharAt(nextCharIndex, '?');
        }

        return priceStringBuilder.toString();
    }

    @Override
    public int getItemCount() {
        return flashSaleItems.size();
    }

    /**
     * Holds one card's views, bound by ButterKnife to the view inflated in onCreateViewHolder.
     */
    public class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivProductImage)
        ImageCardView rivProductImage;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvProductNewPrice)
        TextView tvNewPrice;
        @BindView(R.id.tvProductOrgPrice)
        TextView tvOrgPrice;
        @BindView(R.id.tvBuyNow)
        TextView tvBuyNow;
        @BindView(R.id.llContainer)
        LinearLayout llContainer;
        @BindView(R.id.rlSoldCountContainer)
        RelativeLayout rlSoldCountContainer;
        @BindView(R.id.tvSoldCount)
        TextView tvSoldCount;
        @BindView(R.id.pbSoldItem)
        ProgressBar pbSoldItem;
        @BindView(R.id.ivIconSoldOut)
        ImageView ivIconSoldOut;
        @BindView(R.id.rlBuyNowContainer)
        RelativeLayout rlBuyNowContainer;

        public FlashSaleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Tints the buy button background once at creation; onBindViewHolder repeats the tint
            // whenever it shows the button.
            rlBuyNowContainer.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC);
        }
    }

}

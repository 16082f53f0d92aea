/*
 * Supplies the rows of a booking collection slider. Each product shows its first image or a
 * placeholder, its name, and either its price or a contact-for-price label. The card image size is
 * scaled from a width passed to the constructor, and each view holder applies it when it is
 * created. Callers set the product list and a click listener, and a tap reports the tapped product
 * to that listener.
 */
package com.renrato.gosell.theme.home.viewholder.booking.collection_slider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.ImageCardView;

import java.util.List;

public class BookingCollectionItemSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The product list the adapter shows; a null list yields zero items.
     */
    private List<GSProductModel> data;
    private Context context = null;
    private int imageItemWidth = 0;
    private int imageItemHeight = 0;
    private OnBookingCollectionItemListener listener;

    /**
     * Scales a 138 by 140 image card designed for a 375-wide reference. For width 750 the card
     * becomes 276 by 280 pixels, and the int casts truncate any fractions.
     */
    public BookingCollectionItemSliderAdapter(int width) {
        this.imageItemWidth = (int) (138.0 * width / 375.0);
        this.imageItemHeight = (int) (width * 140.0 / 375.0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_service_item, parent, false);
        return new BookingCollectionItemSliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BookingCollectionItemSliderViewHolder) holder, position);
    }

    private void bindItem(BookingCollectionItemSliderViewHolder bookingCollectionItemSliderViewHolder, int position) {
        GSProductModel item = data.get(position);

        // Uses the first image. A null or empty image list falls back to the default placeholder,
        // which also replaces any image left in a recycled row.
        if(item.getLstImages() != null && item.getLstImages().size()>0) {
            bookingCollectionItemSliderViewHolder.ivImages.loadImage(item.getLstImages().get(0).getFullUrl());
        } else {
            bookingCollectionItemSliderViewHolder.ivImages.setImageResource(R.drawable.place_holder_default_image);
        }

        bookingCollectionItemSliderViewHolder.tvName.setText(item.getName());

        // Both branches set the compound drawable, so a recycled row never keeps the contact icon
        // from a previous product.
        if(item.isShowContactPrice()) {
            bookingCollectionItemSliderViewHolder.tvCurrentPrice.setText(R.string.label_price_contact);
            bookingCollectionItemSliderViewHolder.tvCurrentPrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_price_contact, 0, 0, 0);
        } else {
            bookingCollectionItemSliderViewHolder.tvCurrentPrice.setCompoundDrawables(null, null, null, null);
            bookingCollectionItemSliderViewHolder.tvCurrentPrice.setText(item.getNewPriceString());
        }

        // The position is stored as a tag and read back on click, so a tap uses the position from
        // this recycled holder's latest bind. Taps made before a listener is set are ignored.
        bookingCollectionItemSliderViewHolder.llContainer.setTag(position);
        bookingCollectionItemSliderViewHolder.llContainer.setOnClickListener((view -> {

            if(listener != null) {
                int itemPosition = (int) bookingCollectionItemSliderViewHolder.llContainer.getTag();
                GSProductModel gsProduct = data.get(itemPosition);
                listener.onItemClick(gsProduct);
            }
        }));
    }

    @Override
    public int getItemCount() {
        if(data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * Stores the list reference only; rows show the new list once the adapter is refreshed.
     */
    public void setData(List<GSProductModel> data) {
        this.data = data;
    }

    public void setListener(OnBookingCollectionItemListener listener) {
        this.listener = listener;
    }

    public interface OnBookingCollectionItemListener {
        void onItemClick(GSProductModel item);
    }

    class BookingCollectionItemSliderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_booking_service_item_iv_image) ImageCardView ivImages;
        @BindView(R.id.item_booking_service_item_tv_name) TextView tvName;
        @BindView(R.id.item_booking_service_item_tv_current_price) TextView tvCurrentPrice;
        @BindView(R.id.item_booking_service_item_ll_container) LinearLayout llContainer;
        @BindView(R.id.item_booking_service_item_ll_image_container) CardView llImageContainer;

        public BookingCollectionItemSliderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Assumes the image card's parent is a LinearLayout. The sizes come from the adapter
            // fields computed in the constructor.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llImageContainer.getLayoutParams();
            params.width = imageItemWidth;
            params.height = imageItemHeight;
            llImageContainer.setLayoutParams(params);
        }
    }
}

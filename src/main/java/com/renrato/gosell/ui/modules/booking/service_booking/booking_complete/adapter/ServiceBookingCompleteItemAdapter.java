/*
 * Shows completed service bookings in a RecyclerView, one row per order. setServiceOrders replaces
 * the backing list. onCreateViewHolder inflates a row and records the Context that
 * onBindViewHolder later uses for string resources, so binding relies on creation having run
 * first. Each bind fills in the order id and status, details from the order's first item, the
 * item-only total price and at most one promotion line. It also resets views that a recycled row
 * may still show.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.DiscountModel;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderItem;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class ServiceBookingCompleteItemAdapter extends RecyclerView.Adapter<ServiceBookingCompleteItemAdapter.ServiceBookingCompleteItemViewHolder> {
    /**
     * Created once in the constructor and only ever refilled in place, so it is never null.
     */
    private List<Order> serviceOrders;
    private Context context;

    public ServiceBookingCompleteItemAdapter() {
        this.serviceOrders = new ArrayList<>();
    }

    @Override
    public ServiceBookingCompleteItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stored here for onBindViewHolder's getString calls; RecyclerView creates a holder before
        // binding it.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_order, viewGroup, false);
        return new ServiceBookingCompleteItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceBookingCompleteItemViewHolder serviceBookingItemViewHolder, int position) {
        Order order = serviceOrders.get(position);
        serviceBookingItemViewHolder.tvBookingId.setText(String.valueOf(order.getId()));
        serviceBookingItemViewHolder.tvBookingStatus.setText(order.getBookingStatus());
        // An order with no items blanks the image, name, location, date and quantity that the
        // recycled holder showed last.
        if(order.getOrderItems() != null && order.getOrderItems().size() > 0) {
            // Only the first item supplies the image, name, location, date and quantity. Glide
            // loads the image through the application context, so the request isn't tied to this
            // screen's lifecycle, and the placeholder shows until the image arrives.
            OrderItem orderItem = order.getOrderItems().get(0);

            //Image
            Glide.with(GoSellApplication.getInstance())
                    .load(orderItem.getImage().getFullUrl())
                    .placeholder(R.drawable.place_holder_default_image)
                    .into(serviceBookingItemViewHolder.ivServiceImage);

            //Name
            serviceBookingItemViewHolder.tvServiceName.setText(orderItem.getName());

            //Location + DateTime
            String[] modelName = orderItem.getModelName().split("\\|");
            // split takes a regular expression, so the pipe is escaped. "Hall A|10:00" gives
            // location "Hall A" and time "10:00", while a value without a pipe becomes all
            // location with an empty time.
            String location = "";
            String time = "";
            if(modelName.length > 0) {
                location = modelName[0];
            }
            if(modelName.length > 1) {
                time = modelName[1];
            }

            // The formatted date and the time part are joined with a space; with no time part the
            // text ends in that trailing space.
            String date = DateHelper.formatBookingDate(orderItem.getBookingTime(), context.getString(R.string.format_date_at_time));
            serviceBookingItemViewHolder.tvDateTime.setText(date+" "+time);
            serviceBookingItemViewHolder.tvLocation.setText(location);

            //Quantity
            serviceBookingItemViewHolder.tvQuantity.setText(context.getString(R.string.item_service_booking_cart_quantity, String.valueOf(orderItem.getQuantity())));
        } else {
            Glide.with(GoSellApplication.getInstance()).clear(serviceBookingItemViewHolder.ivServiceImage);
            serviceBookingItemViewHolder.tvServiceName.setText("");
            serviceBookingItemViewHolder.tvDateTime.setText("");
            serviceBookingItemViewHolder.tvLocation.setText("");
            serviceBookingItemViewHolder.tvQuantity.setText("");
        }

        //Price
        if (order.getOrderWholesales() != null && order.getOrderWholesales().size() > 0) {
            order.getOrderWholesales().get(0);
        }
        // Shows the item-only total with the currency appended directly, with no separator.
        serviceBookingItemViewHolder.tvServicePrice.setText(BCNumberFormat.formatPrice(order.getTotalPriceItemOnly()) + order.getCurrency());

        // The second price view is hidden on every bind in this list.
        serviceBookingItemViewHolder.tvOriginalPrice.setVisibility(View.GONE);

        //Promotion Code
        if(order.getOrderWholesales() != null && order.getOrderWholesales().size()>0) {
            // Only the first wholesale discount is shown, and it takes precedence over any coupon;
            // when there is no wholesale, likewise only the first coupon is shown.
            DiscountModel wholesale = order.getOrderWholesales().get(0);

            serviceBookingItemViewHolder.llPromotionContainer.setVisibility(View.VISIBLE);
            String value;
            // For example, a PERCENTAGE value of "10" shows "10%". Any other type parses the value
            // as a number and formats it as a price with the currency, and a non-numeric value
            // makes parseDouble throw NumberFormatException.
            if ("PERCENTAGE".equals(wholesale.getWholesaleType())) {
                value = wholesale.getWholesaleValue() + "%";
            } else {
                value = BCNumberFormat.formatPrice(Double.parseDouble(wholesale.getWholesaleValue())) + order.getCurrency();
            }
            serviceBookingItemViewHolder.tvPromotionCode.setText(context.getString(R.string.wholesale_product_price_off, value));
        } else if (order.getOrderCoupons() != null && order.getOrderCoupons().size()>0) {
            DiscountModel coupon = order.getOrderCoupons().get(0);
            serviceBookingItemViewHolder.llPromotionContainer.setVisibility(View.VISIBLE);
            serviceBookingItemViewHolder.tvPromotionCode.setText(coupon.getCouponCode());
        } else {
            // With neither discount, the row is hidden so a recycled holder doesn't keep an
            // earlier order's promotion.
            serviceBookingItemViewHolder.llPromotionContainer.setVisibility(View.GONE);
        }

        // The earn-point row is hidden on every bind, whatever the order holds.
        serviceBookingItemViewHolder.llEarnPoint.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return serviceOrders.size();
    }

    /**
     * Replaces the contents in place, keeping the same list instance. The given items are added by
     * reference, and a null argument throws from addAll.
     */
    public void setServiceOrders(List<Order> serviceOrders) {
        if (this.serviceOrders.size() > 0) {
            this.serviceOrders.clear();
        }
        this.serviceOrders.addAll(serviceOrders);
    }

    /**
     * Holds one row's views. The constructor hides the selection mark and the right-side button
     * area once at creation, and no bind makes them visible again, because rows here offer neither
     * selection nor actions.
     */
    class ServiceBookingCompleteItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_service_booking_cart_iv_service_selected)
        ImageView ivServiceCheck;
        @BindView(R.id.item_service_booking_cart_rl_service_selected)
        RelativeLayout rlServiceCheck;
        @BindView(R.id.item_service_booking_cart_iv_service_image)
        ImageView ivServiceImage;
        @BindView(R.id.item_service_booking_cart_rl_right_button_container)
        RelativeLayout rlRightButtonContainer;
        @BindView(R.id.item_service_booking_cart_tv_service_name)
        TextView tvServiceName;
        @BindView(R.id.item_service_booking_cart_tv_location)
        TextView tvLocation;
        @BindView(R.id.item_service_booking_cart_tv_date_time)
        TextView tvDateTime;
        @BindView(R.id.item_service_booking_cart_tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.item_service_booking_cart_tv_service_price)
        TextView tvServicePrice;
        @BindView(R.id.item_service_booking_cart_tv_service_discount_price)
        TextView tvOriginalPrice;
        @BindView(R.id.item_service_order_tv_booking_id)
        TextView tvBookingId;
        @BindView(R.id.item_service_order_tv_booking_status)
        TextView tvBookingStatus;

        @BindView(R.id.item_service_booking_cart_ll_promotion_container)
        LinearLayout llPromotionContainer;
        @BindView(R.id.item_service_booking_cart_tv_promotion_code)
        TextView tvPromotionCode;
        @BindView(R.id.item_service_booking_cart_ll_earn_point)
        LinearLayout llEarnPoint;

        public ServiceBookingCompleteItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rlRightButtonContainer.setVisibility(View.GONE);
            ivServiceCheck.setVisibility(View.GONE);
            rlServiceCheck.setVisibility(View.GONE);
        }
    }
}

/*
 * Renders each booked service in a cart as a row in a RecyclerView list, showing its image, name,
 * date and time, location, quantity, total price, any wholesale or coupon promotion and the points
 * it earns. The host supplies items, the selected item ids and a listener through the setters, and
 * then refreshes the adapter. It can later push checkout errors through showItemErrors and point
 * results through updateItemPoints; both refresh the list. During binding, a row that matches a
 * checkout error is removed from the selection map, so errors take precedence over selection.
 * Clicks report the item at the tagged position back to the listener.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemBookingExpired;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemDeleted;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemNotFound;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceBookingCartAdapter extends RecyclerView.Adapter<ServiceBookingCartAdapter.ServiceBookingCartViewHolder> {

    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder for string resources, so binding
     * relies on a view holder having been created first.
     */
    private Context context;
    /**
     * The adapter's own list; setShoppingCartItems copies into it rather than keeping the caller's
     * list.
     */
    private List<ShoppingCartItem> shoppingCartItems = new ArrayList<>();

    /**
     * Keyed by cart item id (getId()); only the keys are read here, to decide selected state and
     * which items get points.
     */
    private Map<Long, Long> selectedServiceCartItems = new HashMap<>();
    /**
     * Replaced as a whole by showItemErrors and matched against each row during binding.
     */
    private List<CheckoutError> itemErrors = new ArrayList<>();
    private OnServiceBookingCartListener listener;

    @NonNull
    @Override
    public ServiceBookingCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_booking_cart, parent, false);
        return new ServiceBookingCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBookingCartViewHolder holder, int position) {
        ShoppingCartItem shoppingCartItem = shoppingCartItems.get(position);
                // Loaded with the application instance rather than the view context, with a
                // placeholder shown until the image arrives; the item must have a non-null image.
                Glide.with(GoSellApplication.getInstance())
                .load(shoppingCartItem.getImage().getFullUrl())
                .placeholder(R.drawable.place_holder_default_image).into(holder.ivServiceImage);
        // The position is stored as a tag and read back at click time, so the listener gets
        // whatever item sits at that index in the list when the click happens.
        holder.rlContainer.setTag(position);
        holder.rlContainer.setOnClickListener(view -> {
            if (this.listener != null) {
                int mPosition = (int) view.getTag();
                this.listener.onItemClick(shoppingCartItems.get(mPosition), mPosition);
            }
        });
        holder.tvServiceName.setText(shoppingCartItem.getName());

        // The date is formatted with a localized pattern, then joined with the raw booking time by
        // a single space.
        String formattedDate = DateHelper.formatBookingDate(shoppingCartItem.getDate(), context.getString(R.string.format_date_at_time));

        holder.tvDateTime.setText(formattedDate + " " + shoppingCartItem.getBookingTime());

        holder.tvLocation.setText(shoppingCartItem.getLocation());

        holder.tvQuantity.setText(context.getString(R.string.item_service_booking_cart_quantity, String.valueOf(shoppingCartItem.getQuantity())));

        // The shown price is unit price times quantity in every branch, e.g. 150000 × 2 = 300000,
        // formatted and followed by the currency; promotions only add a label and do not change
        // this figure.
        double totalPrice = shoppingCartItem.getPrice() * shoppingCartItem.getQuantity();

        if (shoppingCartItem.getWholesaleItem() != null) {
            holder.llPromotionContainer.setVisibility(View.VISIBLE);
            holder.tvServiceDiscountPrice.setVisibility(View.GONE);

            // For a PERCENTAGE wholesale type with value 10 the label reads "10%"; any other type
            // shows the formatted value followed by the item currency.
            String discount = "PERCENTAGE".equals(shoppingCartItem.getWholesaleItem().getType()) ?
                    shoppingCartItem.getWholesaleItem().getWholesaleValue() + "%" : BCNumberFormat.formatPrice(shoppingCartItem.getWholesaleItem().getWholesaleValue()) + shoppingCartItem.getCurrency();
            holder.tvPromotionCode.setText(context.getString(R.string.wholesale_product_price_off, discount));
        } else if (shoppingCartItem.getCoupon() != null) {
            holder.llPromotionContainer.setVisibility(View.VISIBLE);
            holder.tvServiceDiscountPrice.setVisibility(View.GONE);

            holder.tvPromotionCode.setText(shoppingCartItem.getCoupon().getCouponCode());
        } else {
            holder.tvServiceDiscountPrice.setVisibility(View.GONE);
            holder.llPromotionContainer.setVisibility(View.GONE);

            totalPrice = shoppingCartItem.getPrice() * shoppingCartItem.getQuantity();
        }

        holder.tvServicePrice.setText(BCNumberFormat.formatPrice(totalPrice) + shoppingCartItem.getCurrency());

        holder.ivEditService.setTag(position);
        holder.ivEditService.setOnClickListener(view -> {
            if (this.listener != null) {
                int mPosition = (int) view.getTag();
                this.listener.onEditServiceCartItemClick(shoppingCartItems.get(mPosition), mPosition);
            }
        });

        holder.ivDeleteService.setTag(position);
        holder.ivDeleteService.setOnClickListener(view -> {
            if (this.listener != null) {
                int mPosition = (int) view.getTag();
                this.listener.onDeleteServiceCartItemClick(shoppingCartItems.get(mPosition), mPosition);
            }
        });

        // Reset the error styling and points first, because recycled holders may still carry the
        // state of a row that had an error.
        holder.rlContainer.setBackgroundColor(Color.WHITE);
        holder.tvItemError.setVisibility(View.GONE);
        holder.bindPoint(shoppingCartItem.getPointItemModel(), shoppingCartItem.getCurrency());
        // Items with a checkout error are deselected, highlighted and shown without points
        for (CheckoutError itemError : itemErrors) {
            // A match needs equal item and model ids plus a non-empty cart date that equals the
            // error date ignoring case; an item with no date never matches.
            if (itemError.getItemId() == shoppingCartItem.getItemId()
                    && itemError.getModelId() == shoppingCartItem.getModelId() && !StringUtils.isEmpty(shoppingCartItem.getDate()) && shoppingCartItem.getDate().equalsIgnoreCase(itemError.getDate())
            ) {
                // Deselects the item only in this adapter's map, and no listener callback is
                // fired; because this runs before the selection check below, the row is drawn as
                // unselected.
                selectedServiceCartItems.remove(shoppingCartItem.getId());
                holder.rlContainer.setBackgroundColor(0xFFE3E4E9);
                // Known error types map to fixed messages; any other error shows its own message
                // text.
                if (itemError instanceof CheckoutErrorItemBookingExpired) {
                    holder.tvItemError.setText(R.string.booking_error_expired);
                } else if (itemError instanceof CheckoutErrorItemDeleted) {
                    holder.tvItemError.setText(R.string.shopping_cart_checkout_item_error_deleted);
                } else if (itemError instanceof CheckoutErrorItemNotFound) {
                    holder.tvItemError.setText(R.string.shopping_cart_checkout_item_error_item_not_found);
                } else {
                    holder.tvItemError.setText(itemError.getMessage());
                }
                holder.tvItemError.setVisibility(View.VISIBLE);
                // Points are hidden for rows with an error, overriding the bindPoint call made
                // above.
                holder.bindPoint(null, shoppingCartItem.getCurrency());
            }
        }

        // Each branch sets its own click listener, so a tap on a selected row reports unselect and
        // a tap on an unselected row reports select.
        if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
            holder.ivSelectService.setImageResource(R.mipmap.ic_selected_service_cart_item);
            holder.ivSelectService.setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
            holder.rlSelectService.setTag(position);
            holder.rlSelectService.setOnClickListener(view -> {
                if (this.listener != null) {
                    int mPosition = (int) view.getTag();
                    this.listener.onUnselectedServiceCartItem(shoppingCartItems.get(mPosition), mPosition);
                }
            });
        } else {
            holder.ivSelectService.setImageResource(R.mipmap.ic_unselected_service_cart_item);
            holder.ivSelectService.setColorFilter(null);
            holder.rlSelectService.setTag(position);
            holder.rlSelectService.setOnClickListener(view -> {
                if (this.listener != null) {
                    int mPosition = (int) view.getTag();
                    this.listener.onSelectServiceCartItem(shoppingCartItems.get(mPosition), mPosition);
                }
            });

            // Unselected rows hide the promotion label even when a wholesale item or coupon was
            // found above.
            holder.llPromotionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return shoppingCartItems.size();
    }

    /**
     * Clears and refills the internal list without notifying; the caller must refresh the adapter
     * for the change to appear. A null argument throws after the list is already cleared.
     */
    public void setShoppingCartItems(List<ShoppingCartItem> shoppingCartItems) {
        if (this.shoppingCartItems.size() > 0) {
            this.shoppingCartItems.clear();
        }

        this.shoppingCartItems.addAll(shoppingCartItems);
    }

    /**
     * Same copy-in rule as setShoppingCartItems: replaces the selection without notifying the
     * adapter.
     */
    public void setSelectedServiceCartItems(Map<Long, Long> selectedServiceCartItems) {
        if (!this.selectedServiceCartItems.isEmpty()) {
            this.selectedServiceCartItems.clear();
        }

        this.selectedServiceCartItems.putAll(selectedServiceCartItems);
    }

    public void setListener(OnServiceBookingCartListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the stored errors, rebinds every row so matching rows get error styling and are
     * deselected, and returns the matching cart items. An item that matches two errors is added
     * twice, since the inner loop does not stop at the first match.
     */
    public List<ShoppingCartItem> showItemErrors(List<CheckoutError> itemErrors) {
        this.itemErrors.clear();
        this.itemErrors.addAll(itemErrors);

        List<ShoppingCartItem> errorItems = new ArrayList<>();
        for (ShoppingCartItem cartItem : shoppingCartItems) {
            for (CheckoutError itemError : this.itemErrors) {
                if (itemError.getItemId() == cartItem.getItemId()
                        && itemError.getModelId() == cartItem.getModelId() && !StringUtils.isEmpty(cartItem.getDate()) && cartItem.getDate().equalsIgnoreCase(itemError.getDate())) {
                    errorItems.add(cartItem);
                }
            }
        }

        notifyDataSetChanged();

        return errorItems;
    }

    /**
     * Clears the point model on every item first, so unselected items and items with no matching
     * result lose points they had before; passing null clears every item. For selected items, the
     * first point entry whose item id, model id and date match (date compared ignoring case) is
     * attached.
     */
    public void updateItemPoints(List<CalculateEarnPointResponseModel.PointItemModel> pointItems) {
        for (ShoppingCartItem cartItem : shoppingCartItems) {
            cartItem.setPointItemModel(null);
            if (selectedServiceCartItems.containsKey(cartItem.getId()) && pointItems != null) {
                for (CalculateEarnPointResponseModel.PointItemModel pointItemModel : pointItems) {
                    if (cartItem.getItemId() == pointItemModel.itemId && cartItem.getModelId() == pointItemModel.modelId && !StringUtils.isEmpty(cartItem.getDate()) && cartItem.getDate().equalsIgnoreCase(pointItemModel.date)) {
                        cartItem.setPointItemModel(pointItemModel);
                        break;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Fields are bound by ButterKnife to the views in item_service_booking_cart when the holder is
     * built.
     */
    class ServiceBookingCartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_service_booking_cart_rl_container)
        LinearLayout rlContainer;
        @BindView(R.id.item_service_booking_cart_iv_service_image)
        ImageView ivServiceImage;
        @BindView(R.id.item_service_booking_cart_iv_edit_service)
        ImageView ivEditService;
        @BindView(R.id.item_service_booking_cart_iv_delete_service)
        ImageView ivDeleteService;
        @BindView(R.id.item_service_booking_cart_tv_service_name)
        com.renrato.gosell.ui.widget.FontTextView tvServiceName;
        @BindView(R.id.item_service_booking_cart_tv_date_time)
        com.renrato.gosell.ui.widget.FontTextView tvDateTime;
        @BindView(R.id.item_service_booking_cart_tv_location)
        com.renrato.gosell.ui.widget.FontTextView tvLocation;
        @BindView(R.id.item_service_booking_cart_tv_quantity)
        com.renrato.gosell.ui.widget.FontTextView tvQuantity;
        @BindView(R.id.item_service_booking_cart_tv_service_discount_price)
        com.renrato.gosell.ui.widget.FontTextView tvServiceDiscountPrice;
        @BindView(R.id.item_service_booking_cart_tv_service_price)
        com.renrato.gosell.ui.widget.FontTextView tvServicePrice;
        @BindView(R.id.item_service_booking_cart_iv_service_selected)
        ImageView ivSelectService;
        @BindView(R.id.item_service_booking_cart_rl_right_button_container)
        RelativeLayout rlRightButtonContainer;
        @BindView(R.id.item_service_booking_cart_rl_service_selected)
        RelativeLayout rlSelectService;
        @BindView(R.id.item_service_booking_cart_ll_promotion_container)
        LinearLayout llPromotionContainer;
        @BindView(R.id.item_service_booking_cart_tv_promotion_code)
        com.renrato.gosell.ui.widget.FontTextView tvPromotionCode;
        @BindView(R.id.item_service_booking_cart_tv_item_error)
        com.renrato.gosell.ui.widget.FontTextView tvItemError;
        @BindView(R.id.item_service_booking_cart_ll_earn_point)
        LinearLayout llEarnPoint;
        @BindView(R.id.item_service_booking_cart_tv_point)
        FontTextView tvPoint;

        public ServiceBookingCartViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * A null model hides the points row. When missingAmount is above zero, the row shows a
         * buy-more message with the missing amount plus currency and the rate point. Otherwise it
         * shows the points to receive. In both messages the inserted numbers are made bold in the
         * same highlight colour.
         */
        public void bindPoint(CalculateEarnPointResponseModel.PointItemModel pointItemModel, String currency) {
            if (pointItemModel != null) {
                llEarnPoint.setVisibility(View.VISIBLE);
                String text;
                if (pointItemModel.missingAmount > 0) {
                    String missingAmount = BCNumberFormat.formatPrice(pointItemModel.missingAmount) + " " + currency;
                    String ratePoint = BCNumberFormat.formatPrice(pointItemModel.ratePoint);
                    text = llEarnPoint.getContext().getString(R.string.shopping_cart_service_buy_more_to_get_point, missingAmount, ratePoint);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    // Each value is highlighted where it appears in the formatted text, so the
                    // missing amount and the rate point are styled separately.
                    spannableStringBuilder = StringUtils.makeHighlightText(spannableStringBuilder, text, missingAmount, Typeface.BOLD, "#FFFA9A18", null);
                    spannableStringBuilder = StringUtils.makeHighlightText(spannableStringBuilder, text, ratePoint, Typeface.BOLD, "#FFFA9A18", null);
                    tvPoint.setText(spannableStringBuilder);
                } else {
                    String point = BCNumberFormat.formatPrice(pointItemModel.point);
                    text = llEarnPoint.getContext().getString(R.string.shopping_cart_point_to_receive, point);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    spannableStringBuilder = StringUtils.makeHighlightText(spannableStringBuilder, text, point, Typeface.BOLD, "#FFFA9A18", null);
                    tvPoint.setText(spannableStringBuilder);
                }
            } else {
                llEarnPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every callback gets the item and the adapter position read from the clicked view's tag when
     * the click happens.
     */
    public interface OnServiceBookingCartListener {

        void onItemClick(ShoppingCartItem shoppingCartItem, int position);

        /**
         * Fired from the selection button of a row that was selected when bound.
         */
        void onUnselectedServiceCartItem(ShoppingCartItem shoppingCartItem, int position);

        /**
         * Fired from the selection button of a row that was unselected when bound, including one
         * deselected because of a checkout error.
         */
        void onSelectServiceCartItem(ShoppingCartItem shoppingCartItem, int position);

        void onEditServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position);

        void onDeleteServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position);
    }

}

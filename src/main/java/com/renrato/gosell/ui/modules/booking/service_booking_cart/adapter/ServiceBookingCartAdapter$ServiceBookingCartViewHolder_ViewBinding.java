/*
 * Connects a cart row's view holder fields to the views in its row layout, and releases them
 * again. The constructor looks up every id under source and casts the view to the field's type.
 * unbind nulls each of those fields and marks the binding as used up. Construct it once per row
 * view and unbind it at most once.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class ServiceBookingCartAdapter$ServiceBookingCartViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what makes a second unbind fail.
     */
    private ServiceBookingCartAdapter.ServiceBookingCartViewHolder target;

    /**
     * source must be the row's root view. Every lookup is required, so a missing id, or a view of
     * another type, throws with the quoted field name in the message.
     */
    @UiThread
    public ServiceBookingCartAdapter$ServiceBookingCartViewHolder_ViewBinding(ServiceBookingCartAdapter.ServiceBookingCartViewHolder target, View source) {
        this.target = target;

        // Bound as a LinearLayout, so the view with this id must be one.
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_container, "field 'rlContainer'", LinearLayout.class);
        target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_service_image, "field 'ivServiceImage'", ImageView.class);
        target.ivEditService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_edit_service, "field 'ivEditService'", ImageView.class);
        target.ivDeleteService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_delete_service, "field 'ivDeleteService'", ImageView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_name, "field 'tvServiceName'", FontTextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_date_time, "field 'tvDateTime'", FontTextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_location, "field 'tvLocation'", FontTextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_quantity, "field 'tvQuantity'", FontTextView.class);
        target.tvServiceDiscountPrice = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_discount_price, "field 'tvServiceDiscountPrice'", FontTextView.class);
        target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_price, "field 'tvServicePrice'", FontTextView.class);
        target.ivSelectService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_service_selected, "field 'ivSelectService'", ImageView.class);
        // Both this container and the one below are RelativeLayouts, while the text fields are
        // bound as FontTextView.
        target.rlRightButtonContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_right_button_container, "field 'rlRightButtonContainer'", RelativeLayout.class);
        target.rlSelectService = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_service_selected, "field 'rlSelectService'", RelativeLayout.class);
        target.llPromotionContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_ll_promotion_container, "field 'llPromotionContainer'", LinearLayout.class);
        target.tvPromotionCode = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_promotion_code, "field 'tvPromotionCode'", FontTextView.class);
        target.tvItemError = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_item_error, "field 'tvItemError'", FontTextView.class);
        target.llEarnPoint = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_ll_earn_point, "field 'llEarnPoint'", LinearLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_point, "field 'tvPoint'", FontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the holder's fields are.
        ServiceBookingCartAdapter.ServiceBookingCartViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.rlContainer = null;
        target.ivServiceImage = null;
        target.ivEditService = null;
        target.ivDeleteService = null;
        target.tvServiceName = null;
        target.tvDateTime = null;
        target.tvLocation = null;
        target.tvQuantity = null;
        target.tvServiceDiscountPrice = null;
        target.tvServicePrice = null;
        target.ivSelectService = null;
        target.rlRightButtonContainer = null;
        target.rlSelectService = null;
        target.llPromotionContainer = null;
        target.tvPromotionCode = null;
        target.tvItemError = null;
        target.llEarnPoint = null;
        target.tvPoint = null;
    }
}

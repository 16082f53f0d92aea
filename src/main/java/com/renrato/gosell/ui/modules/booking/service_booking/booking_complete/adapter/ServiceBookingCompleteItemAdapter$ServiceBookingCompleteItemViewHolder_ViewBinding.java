/*
 * Finds the fifteen views of a service booking row in the completed-booking list and assigns them
 * to the fields of ServiceBookingCompleteItemAdapter.ServiceBookingCompleteItemViewHolder; unbind
 * sets the same fifteen fields back to null. The source view must contain every id with a matching
 * view type, or Utils.findRequiredViewAsType throws with the field name in its message.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ServiceBookingCompleteItemAdapter$ServiceBookingCompleteItemViewHolder_ViewBinding implements Unbinder {
    private ServiceBookingCompleteItemAdapter.ServiceBookingCompleteItemViewHolder target;

    @UiThread
    public ServiceBookingCompleteItemAdapter$ServiceBookingCompleteItemViewHolder_ViewBinding(ServiceBookingCompleteItemAdapter.ServiceBookingCompleteItemViewHolder target, View source) {
        this.target = target;

        // The ids here carry two prefixes, item_service_booking_cart and item_service_order, and
        // all of them must be found under the same source view.
        target.ivServiceCheck = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_service_selected, "field 'ivServiceCheck'", ImageView.class);
        target.rlServiceCheck = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_service_selected, "field 'rlServiceCheck'", RelativeLayout.class);
        target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_iv_service_image, "field 'ivServiceImage'", ImageView.class);
        target.rlRightButtonContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_rl_right_button_container, "field 'rlRightButtonContainer'", RelativeLayout.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_name, "field 'tvServiceName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_location, "field 'tvLocation'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_date_time, "field 'tvDateTime'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_quantity, "field 'tvQuantity'", TextView.class);
        target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_price, "field 'tvServicePrice'", TextView.class);
        // The field tvOriginalPrice is bound to the id named service_discount_price. Because the
        // two names differ, search by the id, not the field, when editing the layout.
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_service_discount_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvBookingId = Utils.findRequiredViewAsType(source, R.id.item_service_order_tv_booking_id, "field 'tvBookingId'", TextView.class);
        target.tvBookingStatus = Utils.findRequiredViewAsType(source, R.id.item_service_order_tv_booking_status, "field 'tvBookingStatus'", TextView.class);
        target.llPromotionContainer = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_ll_promotion_container, "field 'llPromotionContainer'", LinearLayout.class);
        target.tvPromotionCode = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_tv_promotion_code, "field 'tvPromotionCode'", TextView.class);
        target.llEarnPoint = Utils.findRequiredViewAsType(source, R.id.item_service_booking_cart_ll_earn_point, "field 'llEarnPoint'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceBookingCompleteItemAdapter.ServiceBookingCompleteItemViewHolder target = this.target;
        // After the first unbind the target is null, so a second call throws instead of clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is cleared here, so a view added above needs a
        // matching line below.
        target.ivServiceCheck = null;
        target.rlServiceCheck = null;
        target.ivServiceImage = null;
        target.rlRightButtonContainer = null;
        target.tvServiceName = null;
        target.tvLocation = null;
        target.tvDateTime = null;
        target.tvQuantity = null;
        target.tvServicePrice = null;
        target.tvOriginalPrice = null;
        target.tvBookingId = null;
        target.tvBookingStatus = null;
        target.llPromotionContainer = null;
        target.tvPromotionCode = null;
        target.llEarnPoint = null;
    }
}

/*
 * Links ServiceBookingCartFragment's sixteen view fields to views under a given root and later
 * unlinks them. Every lookup is required, so a view that is missing or of another type makes the
 * constructor throw instead of leaving a null field. unbind may run once: it drops its own
 * reference first, so a second call throws, and then nulls every field so the fragment no longer
 * holds the views.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;

public class ServiceBookingCartFragment_ViewBinding implements Unbinder {
    private ServiceBookingCartFragment target;

    /**
     * source is the root searched for every id; fields are set in the order listed, so a lookup
     * that throws partway leaves the earlier fields already assigned.
     */
    @UiThread
    public ServiceBookingCartFragment_ViewBinding(ServiceBookingCartFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message when the view is missing or has
        // the wrong type.
        target.srlRefreshData = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_srl_refresh_data, "field 'srlRefreshData'", SwipeRefreshLayout.class);
        target.rlvServiceBooking = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_rlv_booking_cart, "field 'rlvServiceBooking'", RecyclerView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvCheckout = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_tv_checkout, "field 'tvCheckout'", TextView.class);
        target.llEmptyCartList = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_ll_empty_cart_list, "field 'llEmptyCartList'", LinearLayout.class);
        target.layoutEarningPoint = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_group_earning_point, "field 'layoutEarningPoint'", RelativeLayout.class);
        // Bound as the project's FontTextView, so the view with this id must be that type or a
        // subclass.
        target.tvEarningPoint = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_tv_earning_point, "field 'tvEarningPoint'", FontTextView.class);
        target.llPromotionContainer = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_ll_promotion_container, "field 'llPromotionContainer'", LinearLayout.class);
        // Must be a FontEditText for the type check in the lookup to pass.
        target.edtPromotionCode = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_edt_promotion_code, "field 'edtPromotionCode'", FontEditText.class);
        target.ivClearCoupon = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_iv_clear_coupon, "field 'ivClearCoupon'", ImageView.class);
        target.btnApplyPromotionCode = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_btn_apply_promotion_code, "field 'btnApplyPromotionCode'", FontTextView.class);
        target.llBookingCartContainer = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_ll_booking_cart_container, "field 'llBookingCartContainer'", LinearLayout.class);
        target.rlSelectAllContainer = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_rl_select_all_container, "field 'rlSelectAllContainer'", RelativeLayout.class);
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_iv_select_all, "field 'ivSelectAll'", ImageView.class);
        // The discount container and its total text are bound separately, so each can be handled
        // on its own.
        target.llDiscountContainer = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_ll_discount_container, "field 'llDiscountContainer'", LinearLayout.class);
        // The field name differs from its id, which ends in total_discount.
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_cart_tv_total_discount, "field 'tvDiscount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceBookingCartFragment target = this.target;
        // Checked before anything is cleared, so a repeated call changes nothing and fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later call hits the check
        // above.
        this.target = null;

        // Nulling each field lets the views be freed while the fragment itself lives on.
        target.srlRefreshData = null;
        target.rlvServiceBooking = null;
        target.tvTotalPrice = null;
        target.tvCheckout = null;
        target.llEmptyCartList = null;
        target.layoutEarningPoint = null;
        target.tvEarningPoint = null;
        target.llPromotionContainer = null;
        target.edtPromotionCode = null;
        target.ivClearCoupon = null;
        target.btnApplyPromotionCode = null;
        target.llBookingCartContainer = null;
        target.rlSelectAllContainer = null;
        target.ivSelectAll = null;
        target.llDiscountContainer = null;
        target.tvDiscount = null;
    }
}

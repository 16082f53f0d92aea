/*
 * Connects the booking history detail screen's fields to the views in its layout, and clears them
 * again. The one-argument constructor uses the activity's decor view as the root. The two-argument
 * one does every lookup, each required and each cast to the field's type. unbind nulls every field
 * the constructor set and leaves the binding unusable, so a second call throws. No click listeners
 * are wired here, so unbind has nothing to detach.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingHistoryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state marks the binding as used up.
     */
    private ServiceBookingHistoryDetailActivity target;

    @UiThread
    public ServiceBookingHistoryDetailActivity_ViewBinding(ServiceBookingHistoryDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceBookingHistoryDetailActivity_ViewBinding(ServiceBookingHistoryDetailActivity target, View source) {
        this.target = target;

        // Typed as the app's ActionBarBasic widget, so the view with this id must be that class.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_action_bar, "field 'actionBar'", ActionBarBasic.class);
        target.tvBookingId = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_booking_id, "field 'tvBookingId'", TextView.class);
        target.tvBookingDate = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_booking_date, "field 'tvBookingDate'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_status, "field 'tvStatus'", TextView.class);
        // Bound as a SwipeRefreshLayout, so the layout's view with this id must be one.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The container is bound on its own, apart from the five bank text views that follow it.
        target.llBankInfoContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_ll_bank_info_container, "field 'llBankInfoContainer'", LinearLayout.class);
        target.tvBankAccountName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_bank_account_name, "field 'tvBankAccountName'", TextView.class);
        target.tvBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_bank_account_number, "field 'tvBankAccountNumber'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankBranchName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_bank_branch_name, "field 'tvBankBranchName'", TextView.class);
        target.tvBankNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_bank_note, "field 'tvBankNote'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_quantity, "field 'tvQuantity'", TextView.class);
        target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_iv_service_image, "field 'ivServiceImage'", ImageView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_service_name, "field 'tvServiceName'", TextView.class);
        target.ivIconLocation = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_iv_icon_location, "field 'ivIconLocation'", ImageView.class);
        // tvOriginalPrice is bound to the view whose id says service_discount_price; the field
        // name and the id differ.
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_service_discount_price, "field 'tvOriginalPrice'", TextView.class);
        // tvDay takes the tv_date view, and tvTime below takes the tv_time_slot view.
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_date, "field 'tvDay'", TextView.class);
        target.ivIconDateTime = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_iv_icon_datetime, "field 'ivIconDateTime'", ImageView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_location, "field 'tvLocation'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_time_slot, "field 'tvTime'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_note, "field 'tvNote'", TextView.class);
        target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_payment_method, "field 'tvPaymentMethod'", TextView.class);
        target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_payment_status, "field 'tvPaymentStatus'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_discount, "field 'tvDiscount'", TextView.class);
        target.ivIconService = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_iv_icon_service, "field 'ivIconService'", ImageView.class);
        target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_service_price, "field 'tvServicePrice'", TextView.class);
        target.llPromotionContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_ll_promotion_container, "field 'llPromotionContainer'", LinearLayout.class);
        target.tvPromotionCode = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_promotion_code, "field 'tvPromotionCode'", TextView.class);
        target.ivIconNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_iv_icon_note, "field 'ivIconNote'", ImageView.class);
        // tvCancel, rlCancel and rlCall are bound only as fields; this class sets no click
        // listener on them.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_tv_cancel, "field 'tvCancel'", TextView.class);
        target.rlCancel = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_rl_cancel, "field 'rlCancel'", RelativeLayout.class);
        target.rlCall = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_rl_call, "field 'rlCall'", RelativeLayout.class);
        // The button row is bound as a ConstraintLayout.
        target.clButtonContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_cl_button_container, "field 'clButtonContainer'", ConstraintLayout.class);
        // The six dividers are bound as plain View, so a view of any type with these ids passes
        // the cast.
        target.vLineDivider1 = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_v_line_divider_1, "field 'vLineDivider1'", View.class);
        target.vLineDivider2 = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_v_line_divider_2, "field 'vLineDivider2'", View.class);
        target.vLineDivider3 = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_v_line_divider_3, "field 'vLineDivider3'", View.class);
        target.vLineDivider4 = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_v_line_divider_4, "field 'vLineDivider4'", View.class);
        target.vLineDivider5 = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_v_line_divider_5, "field 'vLineDivider5'", View.class);
        target.vLineDivider6 = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_v_line_divider_6, "field 'vLineDivider6'", View.class);
        target.ivBookingBarcode = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_booking_barcode, "field 'ivBookingBarcode'", ImageView.class);
        // These two ids lack the screen's prefix, so they are looked up by their short names.
        target.llLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.llLoyaltyPoints, "field 'llLoyaltyPoints'", LinearLayout.class);
        target.tvLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPoints, "field 'tvLoyaltyPoints'", TextView.class);
        // Last lookup. Each field set here must also be nulled in unbind.
        target.llDiscountContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_history_detail_ll_discount_container, "field 'llDiscountContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are.
        ServiceBookingHistoryDetailActivity target = this.target;
        // A repeated unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, in the same order, dropping the
        // activity's references to its views.
        target.actionBar = null;
        target.tvBookingId = null;
        target.tvBookingDate = null;
        target.tvStatus = null;
        target.swipeRefreshLayout = null;
        target.llBankInfoContainer = null;
        target.tvBankAccountName = null;
        target.tvBankAccountNumber = null;
        target.tvBankName = null;
        target.tvBankBranchName = null;
        target.tvBankNote = null;
        target.tvCustomerName = null;
        target.tvPhoneNumber = null;
        target.tvQuantity = null;
        target.ivServiceImage = null;
        target.tvServiceName = null;
        target.ivIconLocation = null;
        target.tvOriginalPrice = null;
        target.tvDay = null;
        target.ivIconDateTime = null;
        target.tvLocation = null;
        target.tvTime = null;
        target.tvNote = null;
        target.tvPaymentMethod = null;
        target.tvPaymentStatus = null;
        target.tvTotalPrice = null;
        target.tvDiscount = null;
        target.ivIconService = null;
        target.tvServicePrice = null;
        target.llPromotionContainer = null;
        target.tvPromotionCode = null;
        target.ivIconNote = null;
        target.tvCancel = null;
        target.rlCancel = null;
        target.rlCall = null;
        target.clButtonContainer = null;
        target.vLineDivider1 = null;
        target.vLineDivider2 = null;
        target.vLineDivider3 = null;
        target.vLineDivider4 = null;
        target.vLineDivider5 = null;
        target.vLineDivider6 = null;
        target.ivBookingBarcode = null;
        target.llLoyaltyPoints = null;
        target.tvLoyaltyPoints = null;
        // A field added to the constructor needs its matching null here as well.
        target.llDiscountContainer = null;
    }
}

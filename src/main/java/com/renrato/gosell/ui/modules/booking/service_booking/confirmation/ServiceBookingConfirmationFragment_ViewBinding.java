/*
 * Connects ServiceBookingConfirmationFragment's view fields to the views of a given layout and
 * later clears them. The constructor looks up every view by id under source and stores it, typed,
 * in the fragment's package-visible field. unbind sets each of those fields back to null and can
 * run only once per binding. No listeners are attached, so unbind has only fields to clear.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.confirmation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.ImageCardView;

/**
 * One instance serves one bound fragment view, and target is the only link between construction
 * and unbind.
 */
public class ServiceBookingConfirmationFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    private ServiceBookingConfirmationFragment target;

    @UiThread
    public ServiceBookingConfirmationFragment_ViewBinding(ServiceBookingConfirmationFragment target, View source) {
        this.target = target;

        // The class argument types the result for the field. A view of another class at that id
        // makes the cast fail rather than store a wrong type.
        target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
        target.vHeaderBackground = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_v_header_bg, "field 'vHeaderBackground'", View.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_user_icon, "field 'ivUserIcon'", ImageCardView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_usename, "field 'tvUserName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_email, "field 'tvEmail'", TextView.class);
        target.ivServiceIcon = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_service_icon, "field 'ivServiceIcon'", ImageView.class);
        target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_service_image, "field 'ivServiceImage'", ImageCardView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_service_name, "field 'tvServiceName'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_quantity, "field 'tvQuantity'", TextView.class);
        target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_service_price, "field 'tvServicePrice'", TextView.class);
        target.ivLocationIcon = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_location_icon, "field 'ivLocationIcon'", ImageView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_location, "field 'tvLocation'", TextView.class);
        // tvDay is bound to the layout's date view; the field name and the id name differ.
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_date, "field 'tvDay'", TextView.class);
        target.tvTimeSlot = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_time_slot, "field 'tvTimeSlot'", TextView.class);
        target.ivDatetimeIcon = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_datetime_icon, "field 'ivDatetimeIcon'", ImageView.class);
        target.ivNoteIcon = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_note_icon, "field 'ivNoteIcon'", ImageView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_note, "field 'tvNote'", TextView.class);
        target.rlTotalPriceContainer = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_rl_total_price_container, "field 'rlTotalPriceContainer'", RelativeLayout.class);
        // The complete-booking button field holds a RelativeLayout, not a Button; its label is the
        // separate tvCompleteBooking bound next.
        target.btnCompleteBooking = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_rl_btn_complete_booking, "field 'btnCompleteBooking'", RelativeLayout.class);
        target.tvCompleteBooking = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_complete_booking, "field 'tvCompleteBooking'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_total, "field 'tvTotal'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.ivDecorationLineLeft = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_decoration_line_left, "field 'ivDecorationLineLeft'", ImageView.class);
        target.ivDecorationLineRight = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_confirmation_iv_decoration_line_right, "field 'ivDecorationLineRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and clearing the field before nulling the views marks the
        // binding as spent first. A second call then throws instead of silently doing nothing.
        ServiceBookingConfirmationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fragment's references lets the old view tree be collected while the
        // fragment object lives on. Afterwards any fragment code that touches these fields gets
        // null.
        target.actionBarBasic = null;
        target.vHeaderBackground = null;
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvPhoneNumber = null;
        target.tvEmail = null;
        target.ivServiceIcon = null;
        target.ivServiceImage = null;
        target.tvServiceName = null;
        target.tvQuantity = null;
        target.tvServicePrice = null;
        target.ivLocationIcon = null;
        target.tvLocation = null;
        target.tvDay = null;
        target.tvTimeSlot = null;
        target.ivDatetimeIcon = null;
        target.ivNoteIcon = null;
        target.tvNote = null;
        target.rlTotalPriceContainer = null;
        target.btnCompleteBooking = null;
        target.tvCompleteBooking = null;
        target.tvTotal = null;
        target.tvTotalPrice = null;
        target.ivDecorationLineLeft = null;
        target.ivDecorationLineRight = null;
    }
}

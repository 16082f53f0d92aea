/*
 * Connects a booking-complete screen to its layout: the constructor looks up each required view by
 * id, stores it in the activity's fields, and wires the continue-booking view's click to the
 * activity's handler. unbind reverses this by nulling every field it set and detaching that click
 * listener. It may run only once per binding, after construction. The activity passed in is held
 * until unbind, so the two calls bracket the period in which the activity's view fields are
 * non-null.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontTextView;

public class ServiceBookingCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also uses it to tell whether the bindings are still live.
   */
  private ServiceBookingCompleteActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view7f0a01dc;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be
   * set; otherwise the first required lookup fails.
   */
  public ServiceBookingCompleteActivity_ViewBinding(ServiceBookingCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceBookingCompleteActivity_ViewBinding(final ServiceBookingCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup here throws IllegalStateException, with the quoted field description in its
    // message, when the id isn't found under source or the view isn't of the requested class.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_action_bar, "field 'actionBar'", ActionBarBasic.class);
    target.llBankInfoContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_ll_bank_info_container, "field 'llBankInfoContainer'", LinearLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_phone, "field 'tvPhoneNumber'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_note, "field 'tvNote'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_payment_method, "field 'tvPaymentMethod'", TextView.class);
    target.tvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_payment_status, "field 'tvPaymentStatus'", TextView.class);
    target.rlvServices = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_rlv_services, "field 'rlvServices'", RecyclerView.class);
    // Looked up as a plain View first because the same instance serves both the field, after the
    // cast below, and the click listener.
    view = Utils.findRequiredView(source, R.id.activity_service_booking_complete_tv_continue_booking, "field 'tvContinueBooking' and method 'onContinueBookingClick'");
    target.tvContinueBooking = Utils.castView(view, R.id.activity_service_booking_complete_tv_continue_booking, "field 'tvContinueBooking'", TextView.class);
    view7f0a01dc = view;
    // The debouncing listener ignores taps that arrive before it re-enables, so a rapid double tap
    // within that window calls onContinueBookingClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBookingClick();
      }
    });
    target.tvBankAccountName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_account_name, "field 'tvBankAccountName'", TextView.class);
    target.tvBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_account_number, "field 'tvBankAccountNumber'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankBranchName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_bank_branch_name, "field 'tvBankBranchName'", TextView.class);
    target.tvBankNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_bank_note, "field 'tvBankNote'", TextView.class);
    target.llDiscountContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_ll_discount_container, "field 'llDiscountContainer'", LinearLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_discount, "field 'tvDiscount'", TextView.class);
    target.layoutEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_group_earning_point, "field 'layoutEarningPoint'", RelativeLayout.class);
    target.tvEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_complete_tv_earning_point, "field 'tvEarningPoint'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ServiceBookingCompleteActivity target = this.target;
    // A second call throws instead of passing silently, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer references the activity.
    this.target = null;

    target.actionBar = null;
    target.llBankInfoContainer = null;
    target.tvFullName = null;
    target.tvEmail = null;
    target.tvPhoneNumber = null;
    target.tvNote = null;
    target.tvTotalPrice = null;
    target.tvPaymentMethod = null;
    target.tvPaymentStatus = null;
    target.rlvServices = null;
    target.tvContinueBooking = null;
    target.tvBankAccountName = null;
    target.tvBankAccountNumber = null;
    target.tvBankName = null;
    target.tvBankBranchName = null;
    target.tvBankNote = null;
    target.llDiscountContainer = null;
    target.tvDiscount = null;
    target.layoutEarningPoint = null;
    target.tvEarningPoint = null;

    // The anonymous listener captures the activity, so it must be removed from the view; otherwise
    // the view would keep the activity reachable after unbind.
    view7f0a01dc.setOnClickListener(null);
    view7f0a01dc = null;
  }
}

/*
 * Binds ServiceBookingPaymentActivity's views, including six payment-method rows. The constructor
 * finds each view under source and stores it, typed, in the activity's field. For each row it also
 * attaches a debounced listener that calls the matching activity handler, and keeps that row in a
 * private field. unbind can run once per binding: it nulls every activity field, then detaches and
 * drops the six listeners, so afterwards no row click reaches the activity.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontTextView;

public class ServiceBookingPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null makes a second unbind throw before any listener work.
     */
    private ServiceBookingPaymentActivity target;
    /**
     * The six rows that got listeners, kept only so unbind can remove them again.
     */
    private View viewOnPaymentCreditCardClick;
    private View viewOnPaymentATMClick;
    private View viewOnPaymentCashClick;
    private View viewOnPaymentBankTransferClick;
    private View viewOnPaymentZaloPayClick;
    private View viewOnPaymentMoMoClick;

    @UiThread
    public ServiceBookingPaymentActivity_ViewBinding(ServiceBookingPaymentActivity target) {
        // The whole window is searched, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceBookingPaymentActivity_ViewBinding(final ServiceBookingPaymentActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each row that needs both a field and a listener.
        View view;
        target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_scroll_view, "field 'scrollView'", ScrollView.class);
        target.layoutEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_group_earning_point, "field 'layoutEarningPoint'", RelativeLayout.class);
        // tvEarningPoint is cast to the app's FontTextView, so the view at this id must be that
        // class or the cast fails.
        target.tvEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_earning_point, "field 'tvEarningPoint'", FontTextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.llDiscountContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_ll_discount_container, "field 'llDiscountContainer'", LinearLayout.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_total_discount, "field 'tvDiscount'", TextView.class);
        // The pay-now TextView gets no listener in this class.
        target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_pay_now, "field 'tvPayNow'", TextView.class);
        // Rows with a handler are found untyped first, so the same view can receive the listener,
        // and are then cast for the field. The description names both the field and the method for
        // the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_credit_card, "field 'llPaymentCreditCard' and method 'onPaymentCreditCardClick'");
        target.llPaymentCreditCard = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_credit_card, "field 'llPaymentCreditCard'", LinearLayout.class);
        viewOnPaymentCreditCardClick = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the
        // re-enable it posts to the main thread has run. A quick double tap therefore calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls straight into the activity; the clicked view passed in is not forwarded.
                target.onPaymentCreditCardClick();
            }
        });
        // Each row's check icon and label follow it, bound as plain typed fields without
        // listeners.
        target.ivIconCreditCardCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_credit_card_checked, "field 'ivIconCreditCardCheck'", ImageView.class);
        target.tvPaymentCreditCard = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_credit_card, "field 'tvPaymentCreditCard'", TextView.class);
        // The next row repeats the pattern: field, kept reference, and a debounced call to
        // onPaymentATMClick.
        view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_atm, "field 'llPaymentATM' and method 'onPaymentATMClick'");
        target.llPaymentATM = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_atm, "field 'llPaymentATM'", LinearLayout.class);
        viewOnPaymentATMClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymentATMClick();
            }
        });
        target.ivIconATMCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_atm_checked, "field 'ivIconATMCheck'", ImageView.class);
        target.tvPaymentATM = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_atm, "field 'tvPaymentATM'", TextView.class);
        // Same pattern for the row calling onPaymentCashClick.
        view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_cash, "field 'llPaymentCash' and method 'onPaymentCashClick'");
        target.llPaymentCash = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_cash, "field 'llPaymentCash'", LinearLayout.class);
        viewOnPaymentCashClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymentCashClick();
            }
        });
        target.ivIconCashCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_cash_checked, "field 'ivIconCashCheck'", ImageView.class);
        target.tvPaymentCash = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_cash, "field 'tvPaymentCash'", TextView.class);
        // Same pattern for the row calling onPaymentBankTransferClick.
        view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_bank_transfer, "field 'llPaymentBankTransfer' and method 'onPaymentBankTransferClick'");
        target.llPaymentBankTransfer = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_bank_transfer, "field 'llPaymentBankTransfer'", LinearLayout.class);
        viewOnPaymentBankTransferClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymentBankTransferClick();
            }
        });
        target.ivIconBankTransferCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_bank_transfer_checked, "field 'ivIconBankTransferCheck'", ImageView.class);
        target.tvPaymentBankTransfer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_bank_transfer, "field 'tvPaymentBankTransfer'", TextView.class);
        // Same pattern for the row calling onPaymentZaloPayClick.
        view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_zalo_pay, "field 'llPaymentZaloPay' and method 'onPaymentZaloPayClick'");
        target.llPaymentZaloPay = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_zalo_pay, "field 'llPaymentZaloPay'", LinearLayout.class);
        viewOnPaymentZaloPayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymentZaloPayClick();
            }
        });
        target.ivIconZaloPayCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_zalo_pay_checked, "field 'ivIconZaloPayCheck'", ImageView.class);
        target.tvPaymentZaloPay = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_zalo_pay, "field 'tvPaymentZaloPay'", TextView.class);
        // Same pattern for the row calling onPaymentMoMoClick, the last of the six listeners that
        // unbind detaches.
        view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_momo, "field 'llPaymentMoMo' and method 'onPaymentMoMoClick'");
        target.llPaymentMoMo = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_momo, "field 'llPaymentMoMo'", LinearLayout.class);
        viewOnPaymentMoMoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaymentMoMoClick();
            }
        });
        target.ivIconMoMoCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_momo_checked, "field 'ivIconMoMoCheck'", ImageView.class);
        target.tvPaymentMoMo = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_momo, "field 'tvPaymentMoMo'", TextView.class);
        // Contact inputs, each paired below with an error TextView bound by its own id.
        target.edtFullName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_full_name, "field 'edtFullName'", EditText.class);
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_email, "field 'edtEmail'", EditText.class);
        target.tvErrorFullName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_error_full_name, "field 'tvErrorFullName'", TextView.class);
        target.tvErrorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_error_phone_number, "field 'tvErrorPhoneNumber'", TextView.class);
        target.tvErrorEmail = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_error_email, "field 'tvErrorEmail'", TextView.class);
        // The note input ends the lookups; any id above that is missing from the layout stops
        // binding before this line.
        target.edtNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_note, "field 'edtNote'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before any other step, so an exception part-way through still
        // leaves the binding marked spent.
        ServiceBookingPaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All field references are dropped first; the views themselves are untouched, and only the
        // activity's pointers to them go.
        target.actionBarBasic = null;
        target.scrollView = null;
        target.layoutEarningPoint = null;
        target.tvEarningPoint = null;
        target.tvTotalPrice = null;
        target.llDiscountContainer = null;
        target.tvDiscount = null;
        target.tvPayNow = null;
        target.llPaymentCreditCard = null;
        target.ivIconCreditCardCheck = null;
        target.tvPaymentCreditCard = null;
        target.llPaymentATM = null;
        target.ivIconATMCheck = null;
        target.tvPaymentATM = null;
        target.llPaymentCash = null;
        target.ivIconCashCheck = null;
        target.tvPaymentCash = null;
        target.llPaymentBankTransfer = null;
        target.ivIconBankTransferCheck = null;
        target.tvPaymentBankTransfer = null;
        target.llPaymentZaloPay = null;
        target.ivIconZaloPayCheck = null;
        target.tvPaymentZaloPay = null;
        target.llPaymentMoMo = null;
        target.ivIconMoMoCheck = null;
        target.tvPaymentMoMo = null;
        target.edtFullName = null;
        target.edtPhoneNumber = null;
        target.edtEmail = null;
        target.tvErrorFullName = null;
        target.tvErrorPhoneNumber = null;
        target.tvErrorEmail = null;
        target.edtNote = null;

        // Each kept row is non-null here, because the constructor could not finish without it.
        // Removing the listener breaks the link from the view to the activity that the anonymous
        // class held.
        viewOnPaymentCreditCardClick.setOnClickListener(null);
        viewOnPaymentCreditCardClick = null;

        viewOnPaymentATMClick.setOnClickListener(null);
        viewOnPaymentATMClick = null;

        viewOnPaymentCashClick.setOnClickListener(null);
        viewOnPaymentCashClick = null;

        viewOnPaymentBankTransferClick.setOnClickListener(null);
        viewOnPaymentBankTransferClick = null;

        viewOnPaymentZaloPayClick.setOnClickListener(null);
        viewOnPaymentZaloPayClick = null;

        // Last of the six; the kept rows and the detached listeners match one for one.
        viewOnPaymentMoMoClick.setOnClickListener(null);
        viewOnPaymentMoMoClick = null;
    }
}

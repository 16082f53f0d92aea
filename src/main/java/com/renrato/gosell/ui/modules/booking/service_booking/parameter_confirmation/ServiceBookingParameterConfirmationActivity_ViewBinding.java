/*
 * Binds ServiceBookingParameterConfirmationActivity's view fields to its layout and clears them
 * again. The one-argument constructor searches the activity's whole window and hands off to the
 * two-argument one, which stores each view, typed, in the activity's field. unbind can run once
 * per binding and nulls them all. No listeners are attached here; the activity sets its own click
 * handlers.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingParameterConfirmationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated call is caught.
     */
    private ServiceBookingParameterConfirmationActivity target;

    @UiThread
    public ServiceBookingParameterConfirmationActivity_ViewBinding(ServiceBookingParameterConfirmationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceBookingParameterConfirmationActivity_ViewBinding(ServiceBookingParameterConfirmationActivity target, View source) {
        this.target = target;

        target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_action_bar, "field 'actionBar'", ActionBarBasic.class);
        target.ivServiceImage = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_iv_service_image, "field 'ivServiceImage'", ImageView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_service_name, "field 'tvServiceName'", TextView.class);
        target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_service_price, "field 'tvServicePrice'", TextView.class);
        // These two rows receive click listeners in the activity, which open the location and
        // date-time steps.
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_ll_location, "field 'llLocation'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_location, "field 'tvLocation'", TextView.class);
        target.llDateTime = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_ll_date_time, "field 'llDateTime'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_date, "field 'tvDate'", TextView.class);
        target.tvTimeSlot = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_time_slot, "field 'tvTimeSlot'", TextView.class);
        // Minus and plus are TextViews that the activity uses as buttons for the quantity shown
        // between them.
        target.tvMinus = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_minus, "field 'tvMinus'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_quantity, "field 'tvQuantity'", TextView.class);
        target.tvPlus = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_plus, "field 'tvPlus'", TextView.class);
        target.edtContactName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_edt_contact_name, "field 'edtContactName'", EditText.class);
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_edt_email, "field 'edtEmail'", EditText.class);
        target.edtNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_edt_note, "field 'edtNote'", EditText.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_total_price, "field 'tvTotalPrice'", TextView.class);
        // The submit TextView is tinted and labelled by the activity after binding.
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_parameter_confirmation_tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views, so a second call throws at once.
        ServiceBookingParameterConfirmationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's hold on its views, and any later access gets null.
        target.actionBar = null;
        target.ivServiceImage = null;
        target.tvServiceName = null;
        target.tvServicePrice = null;
        target.llLocation = null;
        target.tvLocation = null;
        target.llDateTime = null;
        target.tvDate = null;
        target.tvTimeSlot = null;
        target.tvMinus = null;
        target.tvQuantity = null;
        target.tvPlus = null;
        target.edtContactName = null;
        target.edtPhoneNumber = null;
        target.edtEmail = null;
        target.edtNote = null;
        target.tvTotalPrice = null;
        target.tvSubmit = null;
    }
}

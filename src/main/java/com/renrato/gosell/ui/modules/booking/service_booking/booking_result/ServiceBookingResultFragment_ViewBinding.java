/*
 * Binds the icon, message and OK views of ServiceBookingResultFragment to its fields from the root
 * view and clears them on unbind. A missing id or a wrong view type throws at bind time with the
 * field name in the message.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ServiceBookingResultFragment_ViewBinding implements Unbinder {
    private ServiceBookingResultFragment target;

    @UiThread
    public ServiceBookingResultFragment_ViewBinding(ServiceBookingResultFragment target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_result_iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_result_tv_message, "field 'tvMessage'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.fragment_service_booking_result_tv_ok, "field 'tvOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceBookingResultFragment target = this.target;
        // A second unbind throws, because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvMessage = null;
        target.tvOk = null;
    }
}

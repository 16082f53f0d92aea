/*
 * Links the activity's action bar field to its view for ButterKnife and clears that link again:
 * the constructors look the view up by id, and unbind sets the field back to null.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingCartActivity_ViewBinding implements Unbinder {
    private ServiceBookingCartActivity target;

    @UiThread
    public ServiceBookingCartActivity_ViewBinding(ServiceBookingCartActivity target) {
        // The window's decor view is the root searched for the bound id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceBookingCartActivity_ViewBinding(ServiceBookingCartActivity target, View source) {
        this.target = target;

        target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_cart_action_bar, "field 'actionBar'", ActionBarBasic.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceBookingCartActivity target = this.target;
        // The binding works once; a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
    }
}

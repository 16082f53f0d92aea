/*
 * Connects ServiceBookingActivity to its layout. The constructors look up the fragment container
 * in the given view (by default the window's decor view) and assign it to the activity field,
 * failing when the layout lacks it. unbind drops both references and throws if called a second
 * time.
 */
package com.renrato.gosell.ui.modules.booking.service_booking;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ServiceBookingActivity_ViewBinding implements Unbinder {
  private ServiceBookingActivity target;

  public ServiceBookingActivity_ViewBinding(ServiceBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceBookingActivity_ViewBinding(ServiceBookingActivity target, View source) {
    this.target = target;

    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_fl_fragment_container, "field 'flFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ServiceBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragmentContainer = null;
  }
}

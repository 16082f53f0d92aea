/*
 * Binds the date-and-time booking fragment's views by resource id into its fields and sends clicks
 * on the next container to the fragment's onNextClick. unbind later nulls those fields and removes
 * the listener, so the constructor must run first and unbind may run only once.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.choose_date_time;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingChooseDateTimeFragment_ViewBinding implements Unbinder {
  private ServiceBookingChooseDateTimeFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the next container.
   */
  private View view7f0a0396;

  public ServiceBookingChooseDateTimeFragment_ViewBinding(final ServiceBookingChooseDateTimeFragment target,
      View source) {
    this.target = target;

    View view;
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_date_time_action_bar, "field 'actionBar'", ActionBarBasic.class);
    // One lookup serves both the rlNext field and the click handler, so the view is found once and
    // then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.fragment_choose_service_date_time_rl_next, "field 'rlNext' and method 'onNextClick'");
    target.rlNext = Utils.castView(view, R.id.fragment_choose_service_date_time_rl_next, "field 'rlNext'", RelativeLayout.class);
    view7f0a0396 = view;
    // The anonymous listener captures the fragment, which is why unbind has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_date_time_tv_next, "field 'tvNext'", TextView.class);
    target.rlvMonths = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_date_time_rlv_months, "field 'rlvMonths'", RecyclerView.class);
    target.rlvDates = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_date_time_rlv_dates, "field 'rlvDates'", RecyclerView.class);
    target.rlvTimeSlots = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_date_time_rlv_time_slots, "field 'rlvTimeSlots'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceBookingChooseDateTimeFragment target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.rlNext = null;
    target.tvNext = null;
    target.rlvMonths = null;
    target.rlvDates = null;
    target.rlvTimeSlots = null;

    // Removing the listener drops the captured reference to the fragment, so the view no longer
    // keeps it reachable.
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
  }
}

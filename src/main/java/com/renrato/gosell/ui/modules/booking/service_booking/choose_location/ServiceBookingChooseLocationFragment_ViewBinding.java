/*
 * Connects the location-choice fragment's action bar, location list and next label to its fields,
 * and wires the book-now container to onNextClick through a debouncing listener. unbind reverses
 * this exactly once.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.choose_location;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingChooseLocationFragment_ViewBinding implements Unbinder {
  private ServiceBookingChooseLocationFragment target;

  /**
   * Held so that unbind can remove the book-now click listener. Unlike the other views, it is not
   * stored in any fragment field.
   */
  private View view2131362717;

  public ServiceBookingChooseLocationFragment_ViewBinding(
      final ServiceBookingChooseLocationFragment target, View source) {
    this.target = target;

    View view;
    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_location_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.rlvLocations = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_location_rlv_locations, "field 'rlvLocations'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.fragment_choose_service_location_tv_next, "field 'tvNext'", TextView.class);
    // Only the click method is bound to this view, so it is found but never cast into a field.
    view = Utils.findRequiredView(source, R.id.fragment_choose_service_location_rl_book_now, "method 'onNextClick'");
    view2131362717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceBookingChooseLocationFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarBasic = null;
    target.rlvLocations = null;
    target.tvNext = null;

    // Clearing the listener releases the fragment captured by the anonymous click handler.
    view2131362717.setOnClickListener(null);
    view2131362717 = null;
  }
}

/*
 * Binds the detail screen's views to the activity's fields and routes clicks on the Book view to
 * onBookClick. unbind clears the fields and removes that click listener.
 */
package com.renrato.gosell.ui.modules.booking.service_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Desc;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Images;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnBookView;

  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    // Without an explicit source, lookups run from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.activity_service_detail_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.mImages = Utils.findRequiredViewAsType(source, R.id.activity_service_detail_images, "field 'mImages'", ItemDetail_Images.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_service_detail_tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_detail_tv_price, "field 'tvPrice'", TextView.class);
    target.llLocations = Utils.findRequiredViewAsType(source, R.id.activity_service_detail_ll_locations, "field 'llLocations'", LinearLayout.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.activity_service_detail_desc, "field 'mDesc'", ItemDetail_Desc.class);
    // The view serves both the field and the click listener, so it is looked up once with
    // findRequiredView and then cast with castView.
    View view = Utils.findRequiredView(source, R.id.activity_service_detail_btn_book, "field 'btnBook' and method 'onBookClick'");
    target.btnBook = Utils.castView(view, R.id.activity_service_detail_btn_book, "field 'btnBook'", TextView.class);
    btnBookView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled
    // on the main thread, so a quick double tap calls onBookClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarBasic = null;
    target.mImages = null;
    target.tvName = null;
    target.tvPrice = null;
    target.llLocations = null;
    target.mDesc = null;
    target.btnBook = null;

    // Removing the listener stops later clicks from calling into the unbound activity.
    btnBookView.setOnClickListener(null);
    btnBookView = null;
  }
}

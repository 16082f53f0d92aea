/*
 * Attaches the views of one booking-service slide (image, name, current price and two containers)
 * to its view holder, each found by id in the item view passed in. unbind releases them all and
 * works once per binding.
 */
package com.renrato.gosell.theme.home.viewholder.booking.collection_slider.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.ImageCardView;

public class BookingCollectionItemSliderAdapter$BookingCollectionItemSliderViewHolder_ViewBinding implements Unbinder {
  private BookingCollectionItemSliderAdapter.BookingCollectionItemSliderViewHolder target;

  public BookingCollectionItemSliderAdapter$BookingCollectionItemSliderViewHolder_ViewBinding(
      BookingCollectionItemSliderAdapter.BookingCollectionItemSliderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view is not of the
    // expected class, so the layout and the holder's fields must stay in step.
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.item_booking_service_item_iv_image, "field 'ivImages'", ImageCardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_booking_service_item_tv_name, "field 'tvName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.item_booking_service_item_tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.item_booking_service_item_ll_container, "field 'llContainer'", LinearLayout.class);
    // The image container is typed as CardView here, so the layout element with this id must be a
    // CardView or a subclass of it.
    target.llImageContainer = Utils.findRequiredViewAsType(source, R.id.item_booking_service_item_ll_image_container, "field 'llImageContainer'", CardView.class);
  }

  @Override
  public void unbind() {
    BookingCollectionItemSliderAdapter.BookingCollectionItemSliderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.tvName = null;
    target.tvCurrentPrice = null;
    target.llContainer = null;
    target.llImageContainer = null;
  }
}

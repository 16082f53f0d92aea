/*
 * Binds the eleven views of one flash-sale product row to the holder's fields by id and sets them
 * back to null on unbind. Some field names differ from their ids: tvNewPrice and tvOrgPrice read
 * tvProductNewPrice and tvProductOrgPrice.
 */
package com.renrato.gosell.ui.modules.flash_sale.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.ImageCardView;

public class FlashSaleProductAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
  private FlashSaleProductAdapter.FlashSaleViewHolder target;

  /**
   * source is the row's item view; unlike the activity bindings, no constructor here finds a root
   * by itself.
   */
  public FlashSaleProductAdapter$FlashSaleViewHolder_ViewBinding(FlashSaleProductAdapter.FlashSaleViewHolder target, View source) {
    this.target = target;

    // Every lookup throws, naming the field, when the row layout lacks the id or the view has
    // another type, so a layout edit that drops one fails at the first bind.
    target.rivProductImage = Utils.findRequiredViewAsType(source, R.id.rivProductImage, "field 'rivProductImage'", ImageCardView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tvProductNewPrice, "field 'tvNewPrice'", TextView.class);
    target.tvOrgPrice = Utils.findRequiredViewAsType(source, R.id.tvProductOrgPrice, "field 'tvOrgPrice'", TextView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.rlSoldCountContainer = Utils.findRequiredViewAsType(source, R.id.rlSoldCountContainer, "field 'rlSoldCountContainer'", RelativeLayout.class);
    target.tvSoldCount = Utils.findRequiredViewAsType(source, R.id.tvSoldCount, "field 'tvSoldCount'", TextView.class);
    target.pbSoldItem = Utils.findRequiredViewAsType(source, R.id.pbSoldItem, "field 'pbSoldItem'", ProgressBar.class);
    target.ivIconSoldOut = Utils.findRequiredViewAsType(source, R.id.ivIconSoldOut, "field 'ivIconSoldOut'", ImageView.class);
    target.rlBuyNowContainer = Utils.findRequiredViewAsType(source, R.id.rlBuyNowContainer, "field 'rlBuyNowContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FlashSaleProductAdapter.FlashSaleViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's hold on the row's views, so they can be collected
    // while the holder lives on.
    target.rivProductImage = null;
    target.tvProductName = null;
    target.tvNewPrice = null;
    target.tvOrgPrice = null;
    target.tvBuyNow = null;
    target.llContainer = null;
    target.rlSoldCountContainer = null;
    target.tvSoldCount = null;
    target.pbSoldItem = null;
    target.ivIconSoldOut = null;
    target.rlBuyNowContainer = null;
  }
}

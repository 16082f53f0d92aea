/*
 * Finds every view that the order summary's fields annotate inside a source view and assigns it to
 * the matching field of the target, and unbind clears those references again. OrderSummaryView
 * binds with its inflated root as the source, so that layout must contain each of these ids. The
 * target is kept only until unbind, which is allowed once.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class OrderSummaryView_ViewBinding implements Unbinder {
  private OrderSummaryView target;

  /**
   * Uses the target view itself as the search root.
   */
  public OrderSummaryView_ViewBinding(OrderSummaryView target) {
    this(target, target);
  }

  public OrderSummaryView_ViewBinding(OrderSummaryView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is not found under source, and
    // the typed lookups also fail if the view is not of the given class.
    target.backgroundView = Utils.findRequiredView(source, R.id.layout_order_summary_view_background, "field 'backgroundView'");
    target.llSummaryGroup = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_ll_order_summary_group, "field 'llSummaryGroup'", LinearLayout.class);
    target.icBtnCollapse = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_btn_collapse, "field 'icBtnCollapse'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_title, "field 'tvTitle'", FontTextView.class);
    target.rlSubtotal = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_subtotal, "field 'rlSubtotal'", RelativeLayout.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_subtotal, "field 'tvSubtotal'", FontTextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_total_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_total_discount, "field 'tvDiscount'", FontTextView.class);
    target.rlVat = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_vat, "field 'rlVat'", RelativeLayout.class);
    target.tvVat = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_vat, "field 'tvVat'", FontTextView.class);
    target.rlShippingFee = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_shipping_fee, "field 'rlShippingFee'", RelativeLayout.class);
    target.tvShippingFee = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_shipping_fee, "field 'tvShippingFee'", FontTextView.class);
  }

  @Override
  public void unbind() {
    OrderSummaryView target = this.target;
    // Clearing target first makes any second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fields no longer point at views after unbinding.
    target.backgroundView = null;
    target.llSummaryGroup = null;
    target.icBtnCollapse = null;
    target.tvTitle = null;
    target.rlSubtotal = null;
    target.tvSubtotal = null;
    target.rlDiscount = null;
    target.tvDiscount = null;
    target.rlVat = null;
    target.tvVat = null;
    target.rlShippingFee = null;
    target.tvShippingFee = null;
  }
}

/*
 * Looks up the sixteen views of the checkout screen by id under a root view and stores them in the
 * activity's fields. unbind sets the same sixteen fields back to null. The fields cover the
 * toolbar and its title, the next-or-confirm button and totals, and the order summary panel with
 * its toggles. They also cover the step pager, the step markers with their labels, and the bottom
 * bar. Binding must happen before any of these fields are used, and unbind may be called only
 * once.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

public class ShoppingCartCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; it is null after unbind, which is how a repeat unbind is
   * detected.
   */
  private ShoppingCartCheckoutActivity target;

  public ShoppingCartCheckoutActivity_ViewBinding(ShoppingCartCheckoutActivity target) {
    // Uses the activity's window decor view as the root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingCartCheckoutActivity_ViewBinding(ShoppingCartCheckoutActivity target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing or the view is not of the given type, binding
    // fails and names the field from the quoted text.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_toolbar_title, "field 'tvToolbarTitle'", FontTextView.class);
    target.btnNextOrConfirm = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_btn_next_or_confirm, "field 'btnNextOrConfirm'", FontTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_tv_total, "field 'tvTotal'", FontTextView.class);
    // The summary toggle is bound twice under two separate ids: here as a Button, and two lines
    // below as an ImageView.
    target.btnToggleOrderSummary = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_btn_toggle_order_summary, "field 'btnToggleOrderSummary'", Button.class);
    target.orderSummaryView = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_order_summary_view, "field 'orderSummaryView'", OrderSummaryView.class);
    target.ivToggleOrderSummaryView = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_iv_toggle_order_summary, "field 'ivToggleOrderSummaryView'", ImageView.class);
    target.vpStepPager = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_step_pager, "field 'vpStepPager'", NonSwipeableViewPager.class);
    // Checkout, delivery method and confirmation each get an ImageView marker paired with a
    // FontTextView label, bound in step order.
    target.cbCheckout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_checkout, "field 'cbCheckout'", ImageView.class);
    target.labelCheckout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_checkout, "field 'labelCheckout'", FontTextView.class);
    target.cbDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_delivery_method, "field 'cbDeliveryMethod'", ImageView.class);
    target.labelDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_delivery_method, "field 'labelDeliveryMethod'", FontTextView.class);
    target.cbConfirmation = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_confirmation, "field 'cbConfirmation'", ImageView.class);
    target.labelConfirmation = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_confirmation, "field 'labelConfirmation'", FontTextView.class);
    target.checkoutBottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_bottom_layout, "field 'checkoutBottomLayout'", RelativeLayout.class);
    target.tvTotalEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_tv_total_earning_point, "field 'tvTotalEarningPoint'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartCheckoutActivity target = this.target;
    // Reading and clearing target before nulling the fields means a second unbind throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they are not held after
    // unbinding.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.btnNextOrConfirm = null;
    target.tvTotal = null;
    target.btnToggleOrderSummary = null;
    target.orderSummaryView = null;
    target.ivToggleOrderSummaryView = null;
    target.vpStepPager = null;
    target.cbCheckout = null;
    target.labelCheckout = null;
    target.cbDeliveryMethod = null;
    target.labelDeliveryMethod = null;
    target.cbConfirmation = null;
    target.labelConfirmation = null;
    target.checkoutBottomLayout = null;
    target.tvTotalEarningPoint = null;
  }
}

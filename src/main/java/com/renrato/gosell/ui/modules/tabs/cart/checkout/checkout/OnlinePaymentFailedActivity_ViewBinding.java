/*
 * Looks up the four views of the failed-payment screen by id under a root view and stores them in
 * the activity's fields, then clears those fields on unbind.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class OnlinePaymentFailedActivity_ViewBinding implements Unbinder {
  private OnlinePaymentFailedActivity target;

  public OnlinePaymentFailedActivity_ViewBinding(OnlinePaymentFailedActivity target) {
    // Uses the activity's window decor view as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OnlinePaymentFailedActivity_ViewBinding(OnlinePaymentFailedActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, naming the
    // quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_online_payment_failed_toolbar, "field 'toolbar'", Toolbar.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_online_payment_failed_rc_list, "field 'rcList'", RecyclerView.class);
    target.btnBackToHome = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_online_payment_failed_btn_back_to_home, "field 'btnBackToHome'", FontTextView.class);
    target.btnBuyAgain = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_online_payment_failed_btn_buy_again, "field 'btnBuyAgain'", FontTextView.class);
  }

  @Override
  public void unbind() {
    OnlinePaymentFailedActivity target = this.target;
    // unbind works once per binding; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rcList = null;
    target.btnBackToHome = null;
    target.btnBuyAgain = null;
  }
}

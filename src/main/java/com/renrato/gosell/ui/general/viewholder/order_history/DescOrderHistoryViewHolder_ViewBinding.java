/*
 * Looks up the status, description, container and loyalty point views of a
 * DescOrderHistoryViewHolder in its row view and stores them in the holder's fields; unbind sets
 * them back to null so the holder stops holding the views.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class DescOrderHistoryViewHolder_ViewBinding implements Unbinder {
  private DescOrderHistoryViewHolder target;

  public DescOrderHistoryViewHolder_ViewBinding(DescOrderHistoryViewHolder target, View source) {
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.item_order_history_desc_tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.item_order_history_desc_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.item_order_history_rl_order_history_desc_wrapper, "field 'mRlContainer'", RelativeLayout.class);
    // The source view must contain all four ids with these view types, or binding throws with the
    // field name in its message.
    target.tvLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPoints, "field 'tvLoyaltyPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    DescOrderHistoryViewHolder target = this.target;
    // Unbinding works only once: the target is cleared first, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvDesc = null;
    target.mRlContainer = null;
    target.tvLoyaltyPoints = null;
  }
}

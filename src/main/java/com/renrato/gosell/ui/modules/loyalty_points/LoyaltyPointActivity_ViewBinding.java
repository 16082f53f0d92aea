/*
 * Binds twelve views of the loyalty points screen to the activity's fields: the point totals, the
 * tabs and pager, the refresh layout, and the earning and redeeming lists with their no-data
 * containers. Unbind sets all of them back to null.
 */
package com.renrato.gosell.ui.modules.loyalty_points;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class LoyaltyPointActivity_ViewBinding implements Unbinder {
  private LoyaltyPointActivity target;

  public LoyaltyPointActivity_ViewBinding(LoyaltyPointActivity target) {
    // Without a given root, views are searched in the window's decor view, which holds them only
    // once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyPointActivity_ViewBinding(LoyaltyPointActivity target, View source) {
    this.target = target;

    // Field names do not always match ids: tvRedeemPoints reads tvRedeemedPoints, actionBarBasic
    // reads actionBar, and the two no-data fields read ids ending in Container. Each lookup
    // throws, naming the field, when an id is absent or the view has another type.
    target.tvAvailablePoints = Utils.findRequiredViewAsType(source, R.id.tvAvailablePoints, "field 'tvAvailablePoints'", TextView.class);
    target.tvPendingPoints = Utils.findRequiredViewAsType(source, R.id.tvPendingPoints, "field 'tvPendingPoints'", TextView.class);
    target.tvRedeemPoints = Utils.findRequiredViewAsType(source, R.id.tvRedeemedPoints, "field 'tvRedeemPoints'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpPoints = Utils.findRequiredViewAsType(source, R.id.vpPoints, "field 'vpPoints'", ViewPager.class);
    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.srlRefreshData = Utils.findRequiredViewAsType(source, R.id.srlRefreshData, "field 'srlRefreshData'", SwipeRefreshLayout.class);
    target.rlvEarningPoints = Utils.findRequiredViewAsType(source, R.id.rlvEarningPoints, "field 'rlvEarningPoints'", RecyclerView.class);
    target.llEarningPointNoData = Utils.findRequiredViewAsType(source, R.id.llEarningPointNoDataContainer, "field 'llEarningPointNoData'", LinearLayout.class);
    target.rlvRedeemPoints = Utils.findRequiredViewAsType(source, R.id.rlvRedeemPoints, "field 'rlvRedeemPoints'", RecyclerView.class);
    target.llRedeemPointNoData = Utils.findRequiredViewAsType(source, R.id.llRedeemPointNoDataContainer, "field 'llRedeemPointNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoyaltyPointActivity target = this.target;
    // The reference is dropped first, so unbinding twice throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the activity is null, so code that uses them after unbind
    // fails.
    target.tvAvailablePoints = null;
    target.tvPendingPoints = null;
    target.tvRedeemPoints = null;
    target.tabLayout = null;
    target.vpPoints = null;
    target.actionBarBasic = null;
    target.appBarLayout = null;
    target.srlRefreshData = null;
    target.rlvEarningPoints = null;
    target.llEarningPointNoData = null;
    target.rlvRedeemPoints = null;
    target.llRedeemPointNoData = null;
  }
}

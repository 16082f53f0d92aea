/*
 * Binds the four home-fragment views by id onto the fragment's fields and clears them again. The
 * constructor looks up each view and assigns it; unbind clears the fields once and refuses a
 * second call.
 */
package com.renrato.gosell.ui.modules.tabs.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.CustomCoordinatorLayout;
import com.renrato.gosell.ui.widget.HomeActionBar;

public class MainTabHomeFragment_ViewBinding implements Unbinder {
  private MainTabHomeFragment target;

  public MainTabHomeFragment_ViewBinding(MainTabHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name is used in that error.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_home_coordinator, "field 'mCoordinatorLayout'", CustomCoordinatorLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_home_action_bar, "field 'mActionBar'", HomeActionBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_home_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlComponents = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_home_components, "field 'mLlComponents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainTabHomeFragment target = this.target;
    // target is set to null on the first unbind, so a second call reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mActionBar = null;
    target.mRefreshLayout = null;
    target.mLlComponents = null;
  }
}

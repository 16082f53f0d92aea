/*
 * Connects the products fragment's fields to six views of its layout and later releases them. The
 * constructor looks each view up by id and assigns it, and unbind nulls the same fields. Each
 * binding can be unbound once.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar.HomeProductFilterBar;

public class TabModulesProductsFragment_ViewBinding implements Unbinder {
  private TabModulesProductsFragment target;

  public TabModulesProductsFragment_ViewBinding(TabModulesProductsFragment target, View source) {
    this.target = target;

    // findRequiredView fails at once when the id is absent. The quoted field name goes into the
    // error message, which points at the field that could not be bound.
    target.mBottomCover = Utils.findRequiredView(source, R.id.fragment_tab_product_bottom_navigation_cover, "field 'mBottomCover'");
    // The AsType variant also casts to the given class and fails if the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_tab_home_products_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tab_home_products_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_tab_home_products_rl_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.vCoverFilterBar = Utils.findRequiredView(source, R.id.fragment_tab_product_v_cover_filter_bar, "field 'vCoverFilterBar'");
    target.mFilterBar = Utils.findRequiredViewAsType(source, R.id.fragment_tab_home_products_filter_bar, "field 'mFilterBar'", HomeProductFilterBar.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally before this.target is cleared. A second unbind finds null and
    // throws instead of running again.
    TabModulesProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment holding views after its layout is gone. Each
    // field set in the constructor needs a matching line here.
    target.mBottomCover = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mRlEmpty = null;
    target.vCoverFilterBar = null;
    target.mFilterBar = null;
  }
}

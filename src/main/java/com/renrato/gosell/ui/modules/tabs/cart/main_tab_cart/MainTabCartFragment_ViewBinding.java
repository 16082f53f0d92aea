/*
 * Binds MainTabCartFragment's five view fields to the views with matching ids under the given
 * root, and sets them back to null on unbind. ButterKnife's findRequiredViewAsType fails at bind
 * time if a view is missing or has another type, so a layout change shows up immediately.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ShopProfileTabLayout;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

public class MainTabCartFragment_ViewBinding implements Unbinder {
    private MainTabCartFragment target;

    public MainTabCartFragment_ViewBinding(MainTabCartFragment target, View source) {
        // The target is kept so that unbind can clear the same fragment's fields.
        this.target = target;

        target.mActionBarHome = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_action_bar, "field 'mActionBarHome'", HomeActionBar.class);
        target.tabContainer = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_tab_container, "field 'tabContainer'", RelativeLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_tab, "field 'mTabLayout'", ShopProfileTabLayout.class);
    }

    @Override
    public void unbind() {
        MainTabCartFragment target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, fragment code that touches these fields would fail; showTabViewPager's catch
        // only logs such an error.
        target.mActionBarHome = null;
        target.tabContainer = null;
        target.emptyLayout = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}

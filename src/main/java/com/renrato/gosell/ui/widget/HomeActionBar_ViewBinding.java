package com.renrato.gosell.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class HomeActionBar_ViewBinding implements Unbinder {
  private HomeActionBar target;

  private View viewSearch;

  public HomeActionBar_ViewBinding(HomeActionBar target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.action_bar_home_btn_back, "field 'mBtnBack'", ImageView.class);
    target.mImageShopLogo = Utils.findRequiredViewAsType(source, R.id.action_bar_home_shop_logo, "field 'mImageShopLogo'", ImageView.class);
    viewSearch = Utils.findRequiredView(source, R.id.action_bar_home_btn_search, "field 'mBtnIconSearch' and method 'btnSearchClicked'");
    target.mBtnIconSearch = viewSearch;
    viewSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchClicked(p0);
      }
    });
    target.mBtnLeftMenu = Utils.findRequiredViewAsType(source, R.id.action_bar_home_btn_left_menu, "field 'mBtnLeftMenu'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_home_title, "field 'mTitle'", FontTextView.class);
    target.mGoSellSearchBar = Utils.findRequiredViewAsType(source, R.id.action_bar_home_go_sell_search, "field 'mGoSellSearchBar'", GoSellSearchBar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.action_bar_home_root, "field 'mRootView'", RelativeLayout.class);
    target.mIvBtnRight = Utils.findRequiredViewAsType(source, R.id.action_bar_home_iv_btn_right, "field 'mIvBtnRight'", AppCompatImageView.class);
    target.mGroupMain = Utils.findRequiredViewAsType(source, R.id.action_bar_home_group_main, "field 'mGroupMain'", RelativeLayout.class);
    target.mViewBack = Utils.findRequiredViewAsType(source, R.id.group_left_title, "field 'mViewBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mImageShopLogo = null;
    target.mBtnIconSearch = null;
    target.mBtnLeftMenu = null;
    target.mTitle = null;
    target.mGoSellSearchBar = null;
    target.mRootView = null;
    target.mIvBtnRight = null;
    target.mGroupMain = null;
    target.mViewBack = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}

/*
 * Binds the milk-tea header's shop logo and search icon from the inflated header view onto the
 * header's fields; unbind sets both back to null so the header no longer holds those views.
 */
package com.renrato.gosell.theme.home.header.milktea;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.ImageCardView;

public class MilkTeaHomeThemeHeaderView_ViewBinding implements Unbinder {
  private MilkTeaHomeThemeHeaderView target;

  public MilkTeaHomeThemeHeaderView_ViewBinding(MilkTeaHomeThemeHeaderView target, View source) {
    this.target = target;

    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.theme_milktea_header_iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivIconSearch = Utils.findRequiredViewAsType(source, R.id.theme_milktea_header_iv_icon_search, "field 'ivIconSearch'", ImageCardView.class);
  }

  @Override
  public void unbind() {
    MilkTeaHomeThemeHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than run twice.
    this.target = null;

    target.ivShopLogo = null;
    target.ivIconSearch = null;
  }
}

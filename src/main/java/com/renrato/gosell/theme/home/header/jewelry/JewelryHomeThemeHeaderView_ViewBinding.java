/*
 * Binds the jewelry header's views through ButterKnife. The constructor looks up the shop logo,
 * search, phone and Facebook views in the inflated header view and stores them on the header, and
 * unbind clears them again.
 */
package com.renrato.gosell.theme.home.header.jewelry;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class JewelryHomeThemeHeaderView_ViewBinding implements Unbinder {
  private JewelryHomeThemeHeaderView target;

  public JewelryHomeThemeHeaderView_ViewBinding(JewelryHomeThemeHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // header layout must keep these ids and view classes.
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.them_jewelry_header_iv_shop_log, "field 'ivShopLogo'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.them_jewelry_header_btn_search, "field 'btnSearch'", FontTextView.class);
    target.btnPhone = Utils.findRequiredViewAsType(source, R.id.them_jewelry_header_btn_phone, "field 'btnPhone'", ImageView.class);
    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.them_jewelry_header_btn_facebook, "field 'btnFacebook'", ImageView.class);
  }

  @Override
  public void unbind() {
    JewelryHomeThemeHeaderView target = this.target;
    // target was nulled by the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopLogo = null;
    target.btnSearch = null;
    target.btnPhone = null;
    target.btnFacebook = null;
  }
}

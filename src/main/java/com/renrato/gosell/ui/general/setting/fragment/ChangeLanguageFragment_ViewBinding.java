/*
 * Finds the toolbar, shop logo and list views of ChangeLanguageFragment under the given root view
 * and stores them in its fields; unbind sets them back to null. Utils.findRequiredViewAsType
 * throws, naming the field, when an id is missing or belongs to a view of another type.
 */
package com.renrato.gosell.ui.general.setting.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ChangeLanguageFragment_ViewBinding implements Unbinder {
  private ChangeLanguageFragment target;

  public ChangeLanguageFragment_ViewBinding(ChangeLanguageFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_general_more_settings_change_language_toolbar, "field 'toolbar'", Toolbar.class);
    target.imgShopLogo = Utils.findRequiredViewAsType(source, R.id.fragment_profile_language_shop_logo, "field 'imgShopLogo'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_profile_language_rv, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeLanguageFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first one already set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgShopLogo = null;
    target.mList = null;
  }
}

/*
 * Assigns ItemDetail_Desc's WebView field from a view lookup and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ItemDetail_Desc_ViewBinding implements Unbinder {
  private ItemDetail_Desc target;

  /**
   * Searches the target itself, so it finds the WebView only once the inflated layout has been
   * added as a child.
   */
  public ItemDetail_Desc_ViewBinding(ItemDetail_Desc target) {
    this(target, target);
  }

  public ItemDetail_Desc_ViewBinding(ItemDetail_Desc target, View source) {
    this.target = target;

    target.mWebView =
        Utils.findRequiredViewAsType(
            source,
            R.id.product_detail_content_include_desc_webview,
            "field 'mWebView'",
            WebView.class);
  }

  @Override
  public void unbind() {
    ItemDetail_Desc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

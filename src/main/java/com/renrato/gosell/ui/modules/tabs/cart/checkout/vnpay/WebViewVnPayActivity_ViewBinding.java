/*
 * Looks up the payment web view and the action bar in a source view and assigns them to the
 * activity's fields; unbind clears both fields and is allowed once.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class WebViewVnPayActivity_ViewBinding implements Unbinder {
  private WebViewVnPayActivity target;

  public WebViewVnPayActivity_ViewBinding(WebViewVnPayActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewVnPayActivity_ViewBinding(WebViewVnPayActivity target, View source) {
    this.target = target;

    // Throws with the field name if either id is missing or its view has the wrong class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_payment_webview_main, "field 'mWebView'", WebView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.activity_payment_webview_action_bar, "field 'mActionBar'", ActionBarBasic.class);
  }

  @Override
  public void unbind() {
    WebViewVnPayActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mActionBar = null;
  }
}

/*
 * Finds the fragment's WebView and refresh layout in its inflated view, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.renrato.gosell.theme_engine;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class MainTabHomeWithThemeEngineFragment_ViewBinding implements Unbinder {
  private MainTabHomeWithThemeEngineFragment target;

  public MainTabHomeWithThemeEngineFragment_ViewBinding(MainTabHomeWithThemeEngineFragment target,
      View source) {
    this.target = target;

    // The quoted field name identifies the field in the error raised when a required view cannot
    // be bound.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainTabHomeWithThemeEngineFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.srlRefresh = null;
  }
}

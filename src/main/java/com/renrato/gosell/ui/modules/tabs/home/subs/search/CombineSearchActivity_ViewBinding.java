/*
 * Fills the activity's view fields by looking up each id under a root view and casting the view to
 * the field's type, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the activity's content view is set. Each
 * lookup requires the view to exist with the expected type, and the name string passed with it
 * identifies the field in the error raised otherwise.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar.SearchFilterBar;
import com.renrato.gosell.ui.widget.GoSellSearchBar;

public class CombineSearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which marks the bindings as cleared.
   */
  private CombineSearchActivity target;

  public CombineSearchActivity_ViewBinding(CombineSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CombineSearchActivity_ViewBinding(CombineSearchActivity target, View source) {
    this.target = target;

    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", GoSellSearchBar.class);
    target.mFilterBar = Utils.findRequiredViewAsType(source, R.id.search_filter_bar, "field 'mFilterBar'", SearchFilterBar.class);
    target.mFlMainContent = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'mFlMainContent'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_search_combine, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvSearchResults = Utils.findRequiredViewAsType(source, R.id.rv_search_results, "field 'mRvSearchResults'", RecyclerView.class);
    target.mRvSearchSuggestion = Utils.findRequiredViewAsType(source, R.id.activity_search_combine_suggestion_list_suggestion, "field 'mRvSearchSuggestion'", RecyclerView.class);
    target.mHashTagWrapper = Utils.findRequiredViewAsType(source, R.id.rl_hash_tag_wrapper, "field 'mHashTagWrapper'", RelativeLayout.class);
    target.mLayoutSuggestion = Utils.findRequiredViewAsType(source, R.id.activity_search_combine_suggestion_layout, "field 'mLayoutSuggestion'", RelativeLayout.class);
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lvSearchHistory, "field 'lvSearchHistory'", ListView.class);
    target.mBtnClearAllHashTags = Utils.findRequiredViewAsType(source, R.id.btn_clear_all_hash_tag, "field 'mBtnClearAllHashTags'", ImageView.class);
    target.mLlNoResultsFound = Utils.findRequiredViewAsType(source, R.id.ll_no_results_found, "field 'mLlNoResultsFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CombineSearchActivity target = this.target;
    // Unbinding is allowed only once; because target is nulled below, a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBar = null;
    target.mFilterBar = null;
    target.mFlMainContent = null;
    target.mRefreshLayout = null;
    target.mRvSearchResults = null;
    target.mRvSearchSuggestion = null;
    target.mHashTagWrapper = null;
    target.mLayoutSuggestion = null;
    target.lvSearchHistory = null;
    target.mBtnClearAllHashTags = null;
    target.mLlNoResultsFound = null;
  }
}

/*
 * Connects the dialog's layout views to its fields and routes the search and close buttons to
 * btnSearchClicked and btnCloseClicked, and unbind undoes all of it. The constructor looks each id
 * up in the source view and fails if a required view is missing or has the wrong type. The two
 * button views are kept so their listeners can be removed later. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.renrato.gosell.ui.general.select_city;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellSearchBar;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;

public class SelectCityDialogFragment_ViewBinding implements Unbinder {
  private SelectCityDialogFragment target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View btnSearchView;
  private View btnCloseView;

  public SelectCityDialogFragment_ViewBinding(SelectCityDialogFragment target, View source) {
    this.target = target;

    target.mListCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_city_recycler_view, "field 'mListCityRecyclerView'", RecyclerView.class);
    target.mBeecowSearchBar = Utils.findRequiredViewAsType(source, R.id.fragment_list_city_search_group, "field 'mBeecowSearchBar'", GoSellSearchBar.class);
    target.mGroupActionBar = Utils.findRequiredViewAsType(source, R.id.fragment_list_city_action_bar_group, "field 'mGroupActionBar'", RelativeLayout.class);
    target.mTxtNoResult = Utils.findRequiredViewAsType(source, R.id.fragment_list_city_no_result, "field 'mTxtNoResult'", FontTextView.class);
    target.mTitleCity = Utils.findRequiredViewAsType(source, R.id.fragment_list_city_title_city, "field 'mTitleCity'", FontTextView.class);
    target.mViewNoInternet = Utils.findRequiredViewAsType(source, R.id.fragment_list_city_no_internet, "field 'mViewNoInternet'", NoInternetConnectionView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_list_city_btn_search, "method 'btnSearchClicked'");
    btnSearchView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_list_city_btn_close, "method 'btnCloseClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCityDialogFragment target = this.target;
    // target is set to null just below, so any repeated unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListCityRecyclerView = null;
    target.mBeecowSearchBar = null;
    target.mGroupActionBar = null;
    target.mTxtNoResult = null;
    target.mTitleCity = null;
    target.mViewNoInternet = null;

    // Removing the listeners drops their references to target, so the button views no longer hold
    // on to the fragment.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}

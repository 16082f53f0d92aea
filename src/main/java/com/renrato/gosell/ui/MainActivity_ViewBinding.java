/*
 * Fills MainActivity's bottom navigation and bottom cover fields from the activity's view and
 * clears them on unbind, which may run only once.
 */
package com.renrato.gosell.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrato.gosell.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    // The cover is bound as a plain View, so any view class works for this id, while the
    // navigation must be a BottomNavigationView.
    target.bottomCover = Utils.findRequiredView(source, R.id.activity_main_bottom_cover, "field 'bottomCover'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
    target.bottomCover = null;
  }
}

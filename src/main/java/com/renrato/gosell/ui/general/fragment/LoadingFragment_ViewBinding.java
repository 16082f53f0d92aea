/*
 * Binds LoadingFragment's progress bar, animation view and background to the fragment's fields.
 * findRequired lookups throw when a view id is missing or has another type.
 */
package com.renrato.gosell.ui.general.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.AnimationImageView;

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_loading_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.fragment_loading_animation_view, "field 'animationView'", AnimationImageView.class);
    target.bgView = Utils.findRequiredView(source, R.id.fragment_loading_background, "field 'bgView'");
  }

  @Override
  public void unbind() {
    LoadingFragment target = this.target;
    // A second unbind throws. The first one nulls both the fields and this binder's link to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.animationView = null;
    target.bgView = null;
  }
}

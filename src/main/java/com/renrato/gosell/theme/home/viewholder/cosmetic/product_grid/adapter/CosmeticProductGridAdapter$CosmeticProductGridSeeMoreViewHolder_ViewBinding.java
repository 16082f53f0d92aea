/*
 * Attaches the see-more cell's icon and container to its view holder, looking both up by id in the
 * cell's view; unbind drops both references once.
 */
package com.renrato.gosell.theme.home.viewholder.cosmetic.product_grid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class CosmeticProductGridAdapter$CosmeticProductGridSeeMoreViewHolder_ViewBinding implements Unbinder {
  private CosmeticProductGridAdapter.CosmeticProductGridSeeMoreViewHolder target;

  public CosmeticProductGridAdapter$CosmeticProductGridSeeMoreViewHolder_ViewBinding(
      CosmeticProductGridAdapter.CosmeticProductGridSeeMoreViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the see-more cell's layout, the icon as an ImageView and the
    // container as a LinearLayout, or the lookup throws.
    target.ivIconSeeMore = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_product_slider_iv_icon_see_more, "field 'ivIconSeeMore'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_product_slider_ll_see_more_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CosmeticProductGridAdapter.CosmeticProductGridSeeMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw.
    this.target = null;

    target.ivIconSeeMore = null;
    target.llContainer = null;
  }
}

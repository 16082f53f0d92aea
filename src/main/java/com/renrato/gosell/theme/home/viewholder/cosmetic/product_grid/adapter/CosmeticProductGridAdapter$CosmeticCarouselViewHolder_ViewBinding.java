/*
 * Attaches one cosmetic product-grid cell's views (image, title, current price, original price and
 * container) to its view holder, each looked up by id in the cell's view; unbind nulls them and
 * marks the binding as spent.
 */
package com.renrato.gosell.theme.home.viewholder.cosmetic.product_grid.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.ImageCardView;

/**
 * unbind nulls the binding's own target before the holder's fields, so a repeated call throws.
 */
public class CosmeticProductGridAdapter$CosmeticCarouselViewHolder_ViewBinding implements Unbinder {
  private CosmeticProductGridAdapter.CosmeticCarouselViewHolder target;

  public CosmeticProductGridAdapter$CosmeticCarouselViewHolder_ViewBinding(
      CosmeticProductGridAdapter.CosmeticCarouselViewHolder target, View source) {
    this.target = target;

    // The image is an ImageCardView, so the view with this id must be that class or a subclass, or
    // binding throws.
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_product_grid_iv_image, "field 'ivImages'", ImageCardView.class);
    // The holder field tvName takes the view with the title id; field name and id differ, so a
    // rename must change both.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_product_grid_tv_title, "field 'tvName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_product_grid_tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_product_grid_tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.item_cosmetic_product_grid_ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CosmeticProductGridAdapter.CosmeticCarouselViewHolder target = this.target;
    // target is copied into a local and then cleared, so unbind throws IllegalStateException on
    // any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.tvName = null;
    target.tvCurrentPrice = null;
    target.tvOriginalPrice = null;
    target.llContainer = null;
  }
}

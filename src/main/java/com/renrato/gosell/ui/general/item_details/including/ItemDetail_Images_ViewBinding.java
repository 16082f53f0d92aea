/*
 * Assigns ItemDetail_Images' four view fields by looking up their ids, and throws if any view is
 * missing or of the wrong type. unbind nulls the fields again. The single-argument constructor
 * searches the target itself, so the inflated layout must already be added as a child when it
 * runs.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.SquareImageView;

public class ItemDetail_Images_ViewBinding implements Unbinder {
  private ItemDetail_Images target;

  public ItemDetail_Images_ViewBinding(ItemDetail_Images target) {
    this(target, target);
  }

  /**
   * The lookups run in a different order from the field declarations, which has no effect because
   * each lookup is independent.
   */
  public ItemDetail_Images_ViewBinding(ItemDetail_Images target, View source) {
    this.target = target;

    target.productImages =
        Utils.findRequiredViewAsType(
            source,
            R.id.item_market_product_detail_images,
            "field 'productImages'",
            ViewPager.class);
    target.tvImageNumber =
        Utils.findRequiredViewAsType(source, R.id.tvImageNumber, "field 'tvImageNumber'",
            TextView.class);
    target.mImagePlaceHolder =
        Utils.findRequiredViewAsType(
            source,
            R.id.item_market_product_detail_image_place_holder,
            "field 'mImagePlaceHolder'",
            SquareImageView.class);
    target.mIconBeecowSuggest =
        Utils.findRequiredViewAsType(
            source,
            R.id.item_market_product_detail_image_icon_beecow_suggest,
            "field 'mIconBeecowSuggest'",
            ImageView.class);
  }

  /**
   * Clears this.target first, so a second unbind throws. After unbinding, the page listener and
   * bindView must not run, since they use tvImageNumber and the other fields cleared here.
   */
  @Override
  public void unbind() {
    ItemDetail_Images target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImages = null;
    target.tvImageNumber = null;
    target.mImagePlaceHolder = null;
    target.mIconBeecowSuggest = null;
  }
}

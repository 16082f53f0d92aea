/*
 * Wires the cart screen's views into a fragment. The constructor looks up each view by resource id
 * inside the given root view and stores it in the fragment's matching field, and unbind sets each
 * of those fields back to null. The constructor must run on a root that already holds the whole
 * layout, because every lookup is required. ButterKnife throws an IllegalStateException when a
 * view is absent or of another type. unbind may run once per binding, and the saved target doubles
 * as the marker of whether the bindings are still live.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;

/**
 * One instance serves one fragment and one view tree, and it cannot be reused after unbind because
 * its target stays null.
 */
public class ProductShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ProductShoppingCartFragment target;

  /**
   * source is the root that is searched, so views from included layouts resolve as long as they
   * sit under it. Fields are written in the order below, so an exception on any lookup leaves the
   * earlier fields set and the later ones unset.
   */
  public ProductShoppingCartFragment_ViewBinding(ProductShoppingCartFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when this view is missing or
    // has the wrong type.
    target.mActionBarHome = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_action_bar, "field 'mActionBarHome'", HomeActionBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_rc_list, "field 'rcList'", RecyclerView.class);
    target.rlLayoutCheckout = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_layout_checkout, "field 'rlLayoutCheckout'", LinearLayout.class);
    target.btnCheckout = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_btn_checkout, "field 'btnCheckout'", FontTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_tv_total, "field 'tvTotal'", FontTextView.class);
    target.noInternetConnectionView = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_no_internet_connection_view, "field 'noInternetConnectionView'", NoInternetConnectionView.class);
    target.groupCheckoutPrice = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_checkout_price, "field 'groupCheckoutPrice'", RelativeLayout.class);
    target.btnToggleOrderSummary = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_btn_toggle_order_summary, "field 'btnToggleOrderSummary'", Button.class);
    target.orderSummaryView = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_order_summary_view, "field 'orderSummaryView'", OrderSummaryView.class);
    target.ivToggleOrderSummaryView = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_iv_toggle_order_summary, "field 'ivToggleOrderSummaryView'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.layoutDiscountCodeGroup = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_apply_discount_code, "field 'layoutDiscountCodeGroup'", RelativeLayout.class);
    target.layoutEarningPoint = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_earning_point, "field 'layoutEarningPoint'", RelativeLayout.class);
    target.tvEarningPoint = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_tv_earning_point, "field 'tvEarningPoint'", FontTextView.class);
    target.txtApplyDiscountError = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_apply_discount_code_label_error, "field 'txtApplyDiscountError'", FontTextView.class);
    target.groupDiscountFreeShip = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_apply_discount_code_freeship, "field 'groupDiscountFreeShip'", LinearLayout.class);
    // This id and those of the discount detail views below carry no screen prefix, yet they are
    // still required to exist under the same root.
    target.tvFreeShippingContent = Utils.findRequiredViewAsType(source, R.id.tv_free_shipping_content, "field 'tvFreeShippingContent'", TextView.class);
    target.etDiscountCode = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_apply_discount_code_input, "field 'etDiscountCode'", FontEditText.class);
    target.btnClearDiscountCode = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_apply_discount_code_btn_clear_code, "field 'btnClearDiscountCode'", ImageView.class);
    target.btnApplyDiscountCode = Utils.findRequiredViewAsType(source, R.id.fragment_product_shopping_cart_group_apply_discount_code_btn_apply, "field 'btnApplyDiscountCode'", FontTextView.class);
    target.llDiscountDetailContainer = Utils.findRequiredViewAsType(source, R.id.llDiscountDetailContainer, "field 'llDiscountDetailContainer'", LinearLayout.class);
    target.tvDiscountDetail = Utils.findRequiredViewAsType(source, R.id.tvDiscountDetail, "field 'tvDiscountDetail'", TextView.class);
    target.ivDiscountIcon = Utils.findRequiredViewAsType(source, R.id.ivIconDiscount, "field 'ivDiscountIcon'", ImageView.class);
  }

  /**
   * Copies target to a local and clears the field before nulling the views, so the binding is
   * marked released before any view field changes.
   */
  @Override
  public void unbind() {
    ProductShoppingCartFragment target = this.target;
    // A second call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected once the fragment's view is gone;
    // fragment code reading these fields after unbind gets null.
    target.mActionBarHome = null;
    target.swipeRefreshLayout = null;
    target.rcList = null;
    target.rlLayoutCheckout = null;
    target.btnCheckout = null;
    target.tvTotal = null;
    target.noInternetConnectionView = null;
    target.groupCheckoutPrice = null;
    target.btnToggleOrderSummary = null;
    target.orderSummaryView = null;
    target.ivToggleOrderSummaryView = null;
    target.emptyLayout = null;
    target.layoutDiscountCodeGroup = null;
    target.layoutEarningPoint = null;
    target.tvEarningPoint = null;
    target.txtApplyDiscountError = null;
    target.groupDiscountFreeShip = null;
    target.tvFreeShippingContent = null;
    target.etDiscountCode = null;
    target.btnClearDiscountCode = null;
    target.btnApplyDiscountCode = null;
    target.llDiscountDetailContainer = null;
    target.tvDiscountDetail = null;
    target.ivDiscountIcon = null;
  }
}

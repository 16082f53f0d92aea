/*
 * Hosts the product shopping cart fragment, passing it optional buy-now branch, item and variation
 * ids taken from the intent. On each resume it clears the shared confirmation data. It closes
 * itself if checkout has flagged a completed order, and reloads the cart when a guest login was
 * flagged through the setter. When a result arrives from another screen it reloads the cart or
 * shows the empty layout after login, and it refreshes the cart when the result carries
 * NEED_TO_REFRESH.
 */
package com.renrato.gosell.ui.modules.tabs.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartFragment;
import com.renrato.gosell.utils.AppUtils;

public class ShoppingCartListingActivity extends BaseActivity {

    public static final String NEED_TO_REFRESH = "NEED_TO_REFRESH";
    public static final String BUY_NOW_BRANCH_ID = "BUY_NOW_BRANCH_ID";
    public static final String BUY_NOW_ITEM_ID = "BUY_NOW_ITEM_ID";
    public static final String BUY_NOW_VARIATION_MODEL_ID = "BUY_NOW_VARIATION_MODEL_ID";

    private ProductShoppingCartFragment cartFragment;
    private boolean loginFromGuestShoppingCart = false;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_listing;
    }

    @Override
    protected void initView() {
        // Each id stays -1 when the intent has no extras or lacks that key, and -1 is what the
        // fragment then receives.
        long branchId = -1L;
        long itemId = -1L;
        long variationModelId = -1L;
        if (getIntent().getExtras() != null) {
            branchId = getIntent().getExtras().getLong(BUY_NOW_BRANCH_ID, -1L);
            itemId = getIntent().getExtras().getLong(BUY_NOW_ITEM_ID, -1L);
            variationModelId = getIntent().getExtras().getLong(BUY_NOW_VARIATION_MODEL_ID, -1L);
        }

        cartFragment = ProductShoppingCartFragment.newInstance(branchId, itemId, variationModelId);

        // replace puts this cart fragment in place of whatever the container held, rather than
        // stacking another one on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shopping_cart_container, cartFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The confirmation fragment's static data list is emptied every time this screen comes
        // back to the front.
        PageConfirmationFragment.mData.clear();
        if (ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted) {
            // The static flag is reset before finishing so that it closes this screen only once
            // per completed order.
            ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
            finish();
        }

        // Set from outside through setLoginFromGuestShoppingCart. It is cleared first so that each
        // setting triggers exactly one reload. This relies on cartFragment having been created in
        // initView.
        if (loginFromGuestShoppingCart) {
            loginFromGuestShoppingCart = false;
            cartFragment.getPresenter().loadMyShoppingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancel, skips both the login handling and the
        // refresh check below.
        if (resultCode != Activity.RESULT_OK) return;
        // Returning from the login screen
        if (requestCode == 1035 && data != null) {
            if (AppUtils.getGoSellUserCache().isLogged()) {
                cartFragment.getPresenter().loadMyShoppingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
            } else {
                cartFragment.getEmptyLayout().setVisibility(View.VISIBLE);
            }
        }
        // This check does not depend on the request code, so any OK result whose intent carries
        // the NEED_TO_REFRESH extra refreshes the cart.
        if (data != null && data.hasExtra(NEED_TO_REFRESH)) cartFragment.refreshData();
    }

    public boolean isLoginFromGuestShoppingCart() {
        return loginFromGuestShoppingCart;
    }

    public void setLoginFromGuestShoppingCart(boolean loginFromGuestShoppingCart) {
        this.loginFromGuestShoppingCart = loginFromGuestShoppingCart;
    }
}

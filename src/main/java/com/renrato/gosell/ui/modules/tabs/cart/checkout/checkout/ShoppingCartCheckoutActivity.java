package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

public class ShoppingCartCheckoutActivity extends BaseActivity {
    public static boolean isCloseShoppingCartListingBecauseOrderCompleted = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_listing;
    }

    @Override
    protected void initView() {
    }
}

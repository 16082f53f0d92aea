/*
 * Hosts the cart screen as a standalone activity. It reads the starting tab index and a reward
 * code from the launching intent, hands both to a new MainTabCartFragment placed in the container,
 * and forwards refresh requests from child activities to that fragment. On each resume it clears
 * the shared confirmation data and closes itself if checkout has flagged a completed order.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;

public class CartListingActivity extends BaseActivity {

    public static final String NEED_TO_REFRESH = "NEED_TO_REFRESH";
    private MainTabCartFragment cartFragment;
    private int selectedTab = 0;
    private String rewardCode = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_listing;
    }

    @Override
    protected void initView() {
        // A missing "From" extra falls back to 0, which the fragment treats as its product tab.
        selectedTab = getIntent().getIntExtra("From", 0);
        rewardCode = getIntent().getStringExtra("RewardCode");
        cartFragment = MainTabCartFragment.newInstance();
        // This must run before the commit because the fragment reads selectedTab only once, when
        // it builds its pager.
        cartFragment.setSelectedTab(selectedTab, rewardCode);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shopping_cart_container, cartFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageConfirmationFragment.mData.clear();

        //check if the shopping cart checkout activity calls finish() then this activity will be closed
        if(ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted) {
            // The static flag is reset before finishing so that a listing opened later is not
            // closed straight away.
            ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AppCompatActivity.RESULT_OK) {
            // Only a RESULT_OK reply that carries the NEED_TO_REFRESH key triggers a reload; the
            // extra's value is never read.
            if (data != null && data.hasExtra(NEED_TO_REFRESH)) {
                cartFragment.onRefresh();
            }
        }
    }
}
